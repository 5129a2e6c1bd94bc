/*
 * Builds one line of log text for a failed ad event from an MBridgeIds value, an error code and an
 * error message. The class implements Kotlin's Function0, so the text is produced only when invoke
 * runs and the constructors just store the inputs. The integer kind picks the event wording: load
 * failure, video-load failure or show failure.
 */
package com.drabenex.xmediator.mediation.mintegral;

import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class MintegralFailureLogMessage implements Function0 {
    /**
     * Read only by invoke. Kind 0 gives the load-failure text. Kinds 2, 3, 6 and 7 give the
     * show-failure text. Kinds 1, 4 and 5, and any value not listed, give the video-load-failure
     * text.
     */
    public final int kind;
    public final MBridgeIds mbridgeIds;
    public final int errorCode;
    public final String errorMessage;

    /**
     * The parameters come in the order ids, code, message, kind, which differs from the order the
     * fields are declared in.
     */
    public MintegralFailureLogMessage(MBridgeIds mBridgeIds, int errorCode, String errorMessage, int kind) {
        this.kind = kind;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.mbridgeIds = mBridgeIds;
    }

    @Override
    public final Object invoke() {
        int errorCode = this.errorCode;
        String errorMessage = this.errorMessage;
        MBridgeIds mbridgeIds = this.mbridgeIds;
        switch (this.kind) {
            case 0:
                // Uses plain concatenation, so a null mbridgeIds or errorMessage appears as the
                // word null. With code 3 and message "timeout", the text ends in " errorCode: 3
                // errorMessage: timeout".
                return "onLoadFailedWithCode for " + mbridgeIds + " errorCode: " + errorCode + " errorMessage: " + errorMessage;
            case 1:
                // The helper receives the code, the prefix, the separator, the message and the
                // trailing label. The ids are then appended to the builder it returns, so here the
                // ids come last, whereas in case 0 they come right after the prefix.
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.buildStringBuilder(errorCode, "onVideoLoadFail with code: ", " errorMessage: ", errorMessage,
                        " for mbridgeIds: ").append(mbridgeIds).toString();
            case 2:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.buildStringBuilder(errorCode, "onShowFail with code: ", " errorMessage: ", errorMessage,
                        " for mbridgeIds: ").append(mbridgeIds).toString();
            case 3:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.buildStringBuilder(errorCode, "onShowFail with code: ", " errorMessage: ", errorMessage,
                        " for mbridgeIds: ").append(mbridgeIds).toString();
            case 4:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.buildStringBuilder(errorCode, "onVideoLoadFail with code: ", " errorMessage: ", errorMessage,
                        " for mbridgeIds: ").append(mbridgeIds).toString();
            case 5:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.buildStringBuilder(errorCode, "onVideoLoadFail with code: ", " errorMessage: ", errorMessage,
                        " for mbridgeIds: ").append(mbridgeIds).toString();
            case 6:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.buildStringBuilder(errorCode, "onShowFail with code: ", " errorMessage: ", errorMessage,
                        " for mbridgeIds: ").append(mbridgeIds).toString();
            case 7:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.buildStringBuilder(errorCode, "onShowFail with code: ", " errorMessage: ", errorMessage,
                        " for mbridgeIds: ").append(mbridgeIds).toString();
            // Any kind outside 0 to 7, including a negative one, lands here and gets the
            // video-load-failure wording.
            default:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.buildStringBuilder(errorCode, "onVideoLoadFail with code: ", " errorMessage: ", errorMessage,
                        " for mbridgeIds: ").append(mbridgeIds).toString();
        }
    }

    /**
     * This three-argument form fixes kind at 0, so its instances produce only the
     * onLoadFailedWithCode text.
     */
    public MintegralFailureLogMessage(MBridgeIds mBridgeIds, int errorCode, String errorMessage) {
        this.kind = 0;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.mbridgeIds = mBridgeIds;
    }
}
