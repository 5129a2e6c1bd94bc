/*
 * A single class, SwitchAdapter, that implements many single-method interfaces, with a kind value
 * chosen at construction selecting what several of those methods do. applyAsInt, accept,
 * fromBundleValue, invoke and fromBundle each switch on kind and send values outside their listed
 * cases to a default branch. createExtractors, evaluate, onApplyWindowInsets and matches ignore
 * kind entirely. Most of the code is fromBundle, which rebuilds media value objects from Bundles
 * and falls back to defaults or sentinel constants for absent keys. One instance serves every
 * interface at once, so only the method matching a kind is meaningful for it.
 */
package app.dispatch2;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.ArrayList;

import base.DependencyContainer;

import yads.Action;
import yads.BundleReader;
import yads.BundleValue;
import yads.ColorReader;
import yads.ConditionEvaluator;
import yads.Consumer;
import yads.CueReader;
import yads.DefaultExtractors;
import yads.DrmReader;
import yads.EventListener;
import yads.Extractor;
import yads.ExtractorsFactory;
import yads.InsetsHandler;
import yads.IntMapper;
import yads.Lifecycle;
import yads.LifecycleNotifier;
import yads.Measurable;
import yads.Measurer;
import yads.MetaReader;
import yads.RangeChecker;
import yads.RangeEvaluator;
import yads.RenderListener;
import yads.TextReader;

import media.AdBlockedLogMessage;
import media.AdLoadParams;
import media.BooleanRating;
import media.Bundleable;
import media.HeartRating;
import media.MediaItemBuilder;
import media.MediaMetadata;
import media.MediaRef;
import media.MetadataBuilder;
import media.PercentageRating;
import media.PlaybackParams;
import media.PlaybackParamsBuilder;
import media.PlaybackParamsSpec;
import media.PlayerError;
import media.PlayerListener;
import media.Rating;
import media.StarRating;
import media.TimelineInfo;
import serialization.view.ValueType;

import app.clock.ClockException;
import playback.TrackInfo;
import util.Assertions;
import util.FrameListener;
import util.MediaUtil;
import text.ToStringHelper;
import okhttp3.w0_2;

public final class SwitchAdapter implements ExtractorsFactory, OnApplyWindowInsetsListener, IntMapper, ConditionEvaluator, EventListener, Action, BundleReader, RangeChecker, Consumer, DependencyContainer, FrameListener, Bundleable {
    /**
     * The only state. Each switching method reads it on every call, and a value a method does not
     * list, for example 7 inside fromBundle, takes that method's default branch.
     */
    public final int kind;

    public SwitchAdapter(int i) {
        this.kind = i;
    }

    /**
     * Kind 7 measures with measurePrimary; any other kind, including those used by other methods,
     * uses measureSecondary.
     */
    @Override
    public final int applyAsInt(Object obj) {
        int i = this.kind;
        Measurable measurable = (Measurable) obj;
        switch (i) {
            case 7:
                return Measurer.measurePrimary(measurable);
            default:
                return Measurer.measureSecondary(measurable);
        }
    }

    /**
     * Kind 12 hands the lifecycle to LifecycleNotifier with the fixed first argument 3. Kinds 13
     * and 14 call begin and cancel. Every other kind calls finish.
     */
    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Lifecycle lifecycle = (Lifecycle) obj;
        switch (i) {
            case 12:
                LifecycleNotifier.dispatch(3, lifecycle);
                return;
            case 13:
                lifecycle.begin();
                return;
            case 14:
                lifecycle.cancel();
                return;
            default:
                lifecycle.finish();
                return;
        }
    }

    /**
     * Ignores kind and returns whatever DefaultExtractors.create produces on each call.
     */
    @Override
    public final Extractor[] createExtractors() {
        return DefaultExtractors.create();
    }

    /**
     * Always returns false, whatever the five arguments and kind are.
     */
    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return false;
    }

    /**
     * Kinds 0, 2, 4 and 5 pick the Drm, Cue, Meta and Text readers. Kinds 1 and 3 are listed
     * beside default, so they and any unlisted kind, for example 9, read with ColorReader.
     */
    @Override
    public final BundleValue fromBundleValue(Bundle bundle) {
        int i = this.kind;
        switch (i) {
            case 0:
                return DrmReader.read(bundle);
            case 1:
            case 3:
            default:
                return ColorReader.read(bundle);
            case 2:
                return CueReader.read(bundle);
            case 4:
                return MetaReader.read(bundle);
            case 5:
                return TextReader.read(bundle);
        }
    }

    /**
     * Kind 9 treats the object as a RenderListener. Kinds 18, 19 and the default treat it as a
     * PlayerListener, so the cast and the callback both depend on kind.
     */
    @Override // yads.Action
    public final void invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 9:
                ((RenderListener) obj).onRenderedFirstFrame();
                return;
            // A new ClockException and PlayerError are built on every call, so each listener
            // receives its own error instance.
            case 18:
                PlayerListener playerListener = (PlayerListener) obj;
                ClockException clockException = new ClockException("Player release timed out.", 0);
                playerListener.onPlayerError(new PlayerError(2, 1003, clockException));
                return;
            case 19:
                ((PlayerListener) obj).onSeekProcessed();
                return;
            // Every kind besides 9, 18 and 19 sends onRenderedFirstFrame through the
            // PlayerListener interface, not the RenderListener one.
            default:
                ((PlayerListener) obj).onRenderedFirstFrame();
                return;
        }
    }

    /**
     * Ignores kind and returns the result of InsetsHandler.applyInsets unchanged.
     */
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return InsetsHandler.applyInsets(view, windowInsetsCompat);
    }

    /**
     * Unlike evaluate, which always returns false, this delegates all five ints to
     * RangeEvaluator.evaluate in the same order.
     */
    @Override
    public final boolean matches(int i, int i2, int i3, int i4, int i5) {
        return RangeEvaluator.evaluate(i, i2, i3, i4, i5);
    }

    /**
     * Kinds 21 to 28 each decode one value type. Every other kind decodes a Rating whose concrete
     * class is chosen by the rating-type key stored in the bundle. Absent keys fall back either to
     * a default instance's field or to a fixed constant.
     */
    @Override
    public final ValueType fromBundle(Bundle bundle) {
        PlaybackParams playbackParams;
        TimelineInfo timelineInfo;
        int i = this.kind;
        // Cases 22 and 28 reuse these flags with opposite starting values: z2 starts true and is
        // cleared on mismatch, while z starts false and is set on match.
        boolean z = false;
        boolean z2 = true;
        switch (i) {
            case 21:
                AdLoadParams adLoadParams = AdLoadParams.DEFAULT;
                MediaItemBuilder mediaItemBuilder = new MediaItemBuilder();
                // The class loader is set before any getParcelable call so that Bundle can
                // unmarshal the app's Parcelable classes, such as Metadata and DrmInitData.
                if (bundle != null) {
                    ClassLoader classLoader = Assertions.class.getClassLoader();
                    int apiLevel = MediaUtil.API_LEVEL;
                    bundle.setClassLoader(classLoader);
                }
                // For each string field, a missing key or a stored null falls back to the matching
                // field of AdLoadParams.DEFAULT.
                String string = bundle.getString(AdLoadParams.KEY_ID);
                if (string == null) {
                    string = adLoadParams.id;
                }
                mediaItemBuilder.id = string;
                String string2 = bundle.getString(AdLoadParams.KEY_LABEL);
                if (string2 == null) {
                    string2 = adLoadParams.label;
                }
                mediaItemBuilder.label = string2;
                String string3 = bundle.getString(AdLoadParams.KEY_LANGUAGE);
                if (string3 == null) {
                    string3 = adLoadParams.language;
                }
                mediaItemBuilder.language = string3;
                // Numeric fields pass the default's value as getInt's fallback, so an absent key
                // yields the default rather than 0.
                mediaItemBuilder.selectionFlags = bundle.getInt(AdLoadParams.KEY_SELECTION_FLAGS, adLoadParams.selectionFlags);
                mediaItemBuilder.roleFlags = bundle.getInt(AdLoadParams.KEY_ROLE_FLAGS, adLoadParams.roleFlags);
                mediaItemBuilder.averageBitrate = bundle.getInt(AdLoadParams.KEY_AVERAGE_BITRATE, adLoadParams.averageBitrate);
                mediaItemBuilder.peakBitrate = bundle.getInt(AdLoadParams.KEY_PEAK_BITRATE, adLoadParams.peakBitrate);
                String string4 = bundle.getString(AdLoadParams.KEY_CODECS);
                if (string4 == null) {
                    string4 = adLoadParams.codecs;
                }
                mediaItemBuilder.codecs = string4;
                Metadata metadata = (Metadata) bundle.getParcelable(AdLoadParams.KEY_METADATA);
                if (metadata == null) {
                    metadata = adLoadParams.metadata;
                }
                mediaItemBuilder.metadata = metadata;
                String string5 = bundle.getString(AdLoadParams.KEY_CONTAINER_MIME_TYPE);
                if (string5 == null) {
                    string5 = adLoadParams.containerMimeType;
                }
                mediaItemBuilder.containerMimeType = string5;
                String string6 = bundle.getString(AdLoadParams.KEY_SAMPLE_MIME_TYPE);
                if (string6 == null) {
                    string6 = adLoadParams.sampleMimeType;
                }
                mediaItemBuilder.sampleMimeType = string6;
                mediaItemBuilder.maxInputSize = bundle.getInt(AdLoadParams.KEY_MAX_INPUT_SIZE, adLoadParams.maxInputSize);
                ArrayList<byte[]> initializationData = new ArrayList<>();
                // i2 counts the entries read so far and forms the next key's suffix.
                int i2 = 0;
                // Entries are stored under the base key plus a base-36 index, until the first gap
                while (true) {
                    // Index 10 produces the suffix "_a". If only suffixes 0, 1 and 3 exist, the
                    // loop stops at the missing 2 and keeps two arrays.
                    byte[] byteArray = bundle.getByteArray(AdLoadParams.KEY_INITIALIZATION_DATA + "_" + Integer.toString(i2, 36));
                    if (byteArray == null) {
                        break;
                    }
                    initializationData.add(byteArray);
                    i2++;
                }
                mediaItemBuilder.initializationData = initializationData;
                // Read without a fallback, so an absent key leaves drmInitData null rather than
                // the default's value.
                mediaItemBuilder.drmInitData = (DrmInitData) bundle.getParcelable(AdLoadParams.KEY_DRM_INIT_DATA);
                mediaItemBuilder.subsampleOffsetUs = bundle.getLong(AdLoadParams.KEY_SUBSAMPLE_OFFSET_US, adLoadParams.subsampleOffsetUs);
                mediaItemBuilder.width = bundle.getInt(AdLoadParams.KEY_WIDTH, adLoadParams.width);
                mediaItemBuilder.height = bundle.getInt(AdLoadParams.KEY_HEIGHT, adLoadParams.height);
                mediaItemBuilder.frameRate = bundle.getFloat(AdLoadParams.KEY_FRAME_RATE, adLoadParams.frameRate);
                mediaItemBuilder.rotationDegrees = bundle.getInt(AdLoadParams.KEY_ROTATION_DEGREES, adLoadParams.rotationDegrees);
                mediaItemBuilder.pixelWidthHeightRatio = bundle.getFloat(AdLoadParams.KEY_PIXEL_WIDTH_HEIGHT_RATIO, adLoadParams.pixelWidthHeightRatio);
                // The projection bytes also have no fallback and stay null when the key is absent.
                mediaItemBuilder.projectionData = bundle.getByteArray(AdLoadParams.KEY_PROJECTION_DATA);
                mediaItemBuilder.stereoMode = bundle.getInt(AdLoadParams.KEY_STEREO_MODE, adLoadParams.stereoMode);
                // colorInfo is assigned only when a nested bundle exists. Otherwise the builder's
                // own initial value remains.
                Bundle bundle2 = bundle.getBundle(AdLoadParams.KEY_COLOR_INFO);
                if (bundle2 != null) {
                    mediaItemBuilder.colorInfo = (TrackInfo) TrackInfo.FACTORY.fromBundle(bundle2);
                }
                mediaItemBuilder.channelCount = bundle.getInt(AdLoadParams.KEY_CHANNEL_COUNT, adLoadParams.channelCount);
                mediaItemBuilder.sampleRate = bundle.getInt(AdLoadParams.KEY_SAMPLE_RATE, adLoadParams.sampleRate);
                mediaItemBuilder.pcmEncoding = bundle.getInt(AdLoadParams.KEY_PCM_ENCODING, adLoadParams.pcmEncoding);
                mediaItemBuilder.encoderDelay = bundle.getInt(AdLoadParams.KEY_ENCODER_DELAY, adLoadParams.encoderDelay);
                mediaItemBuilder.encoderPadding = bundle.getInt(AdLoadParams.KEY_ENCODER_PADDING, adLoadParams.encoderPadding);
                mediaItemBuilder.accessibilityChannel = bundle.getInt(AdLoadParams.KEY_ACCESSIBILITY_CHANNEL, adLoadParams.accessibilityChannel);
                mediaItemBuilder.tileCountHorizontal = bundle.getInt(AdLoadParams.KEY_TILE_COUNT_HORIZONTAL, adLoadParams.tileCountHorizontal);
                mediaItemBuilder.tileCountVertical = bundle.getInt(AdLoadParams.KEY_TILE_COUNT_VERTICAL, adLoadParams.tileCountVertical);
                mediaItemBuilder.cryptoType = bundle.getInt(AdLoadParams.KEY_CRYPTO_TYPE, adLoadParams.cryptoType);
                // The builder is fully populated before the constructor runs, so this is the only
                // AdLoadParams created from the bundle.
                return new AdLoadParams(mediaItemBuilder);
            case 22:
                // The stored rating type must be 0. An absent key reads as -1, which also fails
                // the check.
                if (bundle.getInt(Rating.KEY_RATING_TYPE, -1) != 0) {
                    z2 = false;
                }
                Assertions.checkArgument(z2);
                if (bundle.getBoolean(BooleanRating.KEY_RATED, false)) {
                    z = true;
                }
                // An unrated bundle yields the no-argument BooleanRating. A rated one takes the
                // stored boolean, with false if that key is missing.
                return z ? new BooleanRating(bundle.getBoolean(BooleanRating.KEY_VALUE, false)) : new BooleanRating();
            case 23:
                String string7 = bundle.getString(AdBlockedLogMessage.KEY_MEDIA_ID, "");
                // getString with a default returns "" for an absent key, so getClass serves as a
                // null check on the media id before it is used.
                string7.getClass();
                Bundle bundle3 = bundle.getBundle(AdBlockedLogMessage.KEY_TIMELINE_INFO);
                // Each nested bundle is optional. When absent, the branch substitutes the UNSET or
                // EMPTY constant instead of passing null.
                if (bundle3 == null) {
                    timelineInfo = TimelineInfo.UNSET;
                } else {
                    timelineInfo = (TimelineInfo) TimelineInfo.FACTORY.fromBundle(bundle3);
                }
                Bundle bundle4 = bundle.getBundle(AdBlockedLogMessage.KEY_MEDIA_METADATA);
                MediaMetadata mediaMetadata = bundle4 == null ? MediaMetadata.EMPTY : (MediaMetadata) MediaMetadata.FACTORY.fromBundle(bundle4);
                Bundle bundle5 = bundle.getBundle(AdBlockedLogMessage.KEY_PLAYBACK_PARAMS);
                if (bundle5 == null) {
                    playbackParams = PlaybackParams.UNSET;
                } else {
                    playbackParams = (PlaybackParams) PlaybackParamsSpec.FACTORY.fromBundle(bundle5);
                }
                Bundle bundle6 = bundle.getBundle(AdBlockedLogMessage.KEY_MEDIA_REF);
                MediaRef mediaRef = bundle6 == null ? MediaRef.EMPTY : (MediaRef) MediaRef.FACTORY.fromBundle(bundle6);
                // The third constructor argument is always null on this path.
                return new AdBlockedLogMessage(string7, playbackParams, null, timelineInfo, mediaMetadata, mediaRef);
            case 24:
                PlaybackParamsBuilder playbackParamsBuilder = new PlaybackParamsBuilder();
                String str = PlaybackParamsSpec.KEY_START_POSITION_MS;
                PlaybackParamsSpec playbackParamsSpec = PlaybackParamsSpec.DEFAULT;
                // The start position falls back to PlaybackParamsSpec.DEFAULT and must be zero or
                // more before it is stored.
                long j = bundle.getLong(str, playbackParamsSpec.startPositionMs);
                Assertions.checkArgument(j >= 0);
                playbackParamsBuilder.startPositionMs = j;
                long j2 = bundle.getLong(PlaybackParamsSpec.KEY_END_POSITION_MS, playbackParamsSpec.endPositionMs);
                // The end position may be Long.MIN_VALUE or non-negative. For example, -5 fails
                // the check while 0 and Long.MIN_VALUE pass.
                Assertions.checkArgument(j2 == Long.MIN_VALUE || j2 >= 0);
                playbackParamsBuilder.endPositionMs = j2;
                playbackParamsBuilder.relativeToLiveWindow = bundle.getBoolean(PlaybackParamsSpec.KEY_RELATIVE_TO_LIVE_WINDOW, playbackParamsSpec.relativeToLiveWindow);
                playbackParamsBuilder.relativeToDefaultPosition = bundle.getBoolean(PlaybackParamsSpec.KEY_RELATIVE_TO_DEFAULT_POSITION, playbackParamsSpec.relativeToDefaultPosition);
                playbackParamsBuilder.startsAtKeyFrame = bundle.getBoolean(PlaybackParamsSpec.KEY_STARTS_AT_KEY_FRAME, playbackParamsSpec.startsAtKeyFrame);
                return new PlaybackParams(playbackParamsBuilder);
            case 25:
                // Each absent offset key yields -9223372036854775807, and each absent speed key
                // yields -3.4028235E38f, the negative of Float.MAX_VALUE.
                return new TimelineInfo(bundle.getLong(TimelineInfo.KEY_TARGET_OFFSET_MS, -9223372036854775807L), bundle.getLong(TimelineInfo.KEY_MIN_OFFSET_MS, -9223372036854775807L), bundle.getLong(TimelineInfo.KEY_MAX_OFFSET_MS, -9223372036854775807L), bundle.getFloat(TimelineInfo.KEY_MIN_PLAYBACK_SPEED, -3.4028235E38f), bundle.getFloat(TimelineInfo.KEY_MAX_PLAYBACK_SPEED, -3.4028235E38f));
            case 26:
                // The w0_2 instance is created with 14 and then given the URI, search query and
                // extras, any of which may be null when its key is absent.
                w0_2 mediaRefBuilder = new w0_2(14);
                mediaRefBuilder.c_3 = (Uri) bundle.getParcelable(MediaRef.KEY_MEDIA_URI);
                mediaRefBuilder.d_3 = bundle.getString(MediaRef.KEY_SEARCH_QUERY);
                mediaRefBuilder.e = bundle.getBundle(MediaRef.KEY_EXTRAS);
                return new MediaRef(mediaRefBuilder);
            case 27:
                MetadataBuilder metadataBuilder = new MetadataBuilder();
                metadataBuilder.title = bundle.getCharSequence(MediaMetadata.KEY_TITLE);
                metadataBuilder.artist = bundle.getCharSequence(MediaMetadata.KEY_ARTIST);
                metadataBuilder.albumTitle = bundle.getCharSequence(MediaMetadata.KEY_ALBUM_TITLE);
                metadataBuilder.albumArtist = bundle.getCharSequence(MediaMetadata.KEY_ALBUM_ARTIST);
                metadataBuilder.displayTitle = bundle.getCharSequence(MediaMetadata.KEY_DISPLAY_TITLE);
                metadataBuilder.subtitle = bundle.getCharSequence(MediaMetadata.KEY_SUBTITLE);
                metadataBuilder.description = bundle.getCharSequence(MediaMetadata.KEY_DESCRIPTION);
                Integer num = null;
                byte[] byteArray2 = bundle.getByteArray(MediaMetadata.KEY_ARTWORK_DATA);
                String str2 = MediaMetadata.KEY_ARTWORK_DATA_TYPE;
                // The type is read only when the key exists, because getInt would otherwise return
                // 0 and hide the absence. A missing key leaves num null.
                if (bundle.containsKey(str2)) {
                    num = Integer.valueOf(bundle.getInt(str2));
                }
                // The artwork array is cloned, so later changes to the bundle's array do not reach
                // the built metadata.
                metadataBuilder.artworkData = byteArray2 == null ? null : (byte[]) byteArray2.clone();
                metadataBuilder.artworkDataType = num;
                metadataBuilder.artworkUri = (Uri) bundle.getParcelable(MediaMetadata.KEY_ARTWORK_URI);
                metadataBuilder.writer = bundle.getCharSequence(MediaMetadata.KEY_WRITER);
                metadataBuilder.composer = bundle.getCharSequence(MediaMetadata.KEY_COMPOSER);
                metadataBuilder.conductor = bundle.getCharSequence(MediaMetadata.KEY_CONDUCTOR);
                metadataBuilder.genre = bundle.getCharSequence(MediaMetadata.KEY_GENRE);
                metadataBuilder.compilation = bundle.getCharSequence(MediaMetadata.KEY_COMPILATION);
                metadataBuilder.station = bundle.getCharSequence(MediaMetadata.KEY_STATION);
                metadataBuilder.extras = bundle.getBundle(MediaMetadata.KEY_EXTRAS);
                String str3 = MediaMetadata.KEY_USER_RATING;
                // A rating is decoded only when the key maps to a non-null nested bundle, through
                // Rating.FACTORY.
                if (bundle.containsKey(str3)) {
                    Bundle bundle7 = bundle.getBundle(str3);
                    if (bundle7 != null) {
                        metadataBuilder.userRating = (Rating) Rating.FACTORY.fromBundle(bundle7);
                    }
                }
                String str4 = MediaMetadata.KEY_OVERALL_RATING;
                if (bundle.containsKey(str4)) {
                    Bundle bundle8 = bundle.getBundle(str4);
                    if (bundle8 != null) {
                        metadataBuilder.overallRating = (Rating) Rating.FACTORY.fromBundle(bundle8);
                    }
                }
                // Each numeric and boolean field from here on is copied only when its key exists,
                // so absent ones keep the builder's initial values instead of 0 or false.
                String str5 = MediaMetadata.KEY_TRACK_NUMBER;
                if (bundle.containsKey(str5)) {
                    metadataBuilder.trackNumber = bundle.getInt(str5);
                }
                String str6 = MediaMetadata.KEY_TOTAL_TRACK_COUNT;
                if (bundle.containsKey(str6)) {
                    metadataBuilder.totalTrackCount = bundle.getInt(str6);
                }
                String str7 = MediaMetadata.KEY_FOLDER_TYPE;
                if (bundle.containsKey(str7)) {
                    metadataBuilder.folderType = bundle.getInt(str7);
                }
                String str8 = MediaMetadata.KEY_IS_BROWSABLE;
                if (bundle.containsKey(str8)) {
                    metadataBuilder.isBrowsable = bundle.getBoolean(str8);
                }
                String str9 = MediaMetadata.KEY_IS_PLAYABLE;
                if (bundle.containsKey(str9)) {
                    metadataBuilder.isPlayable = bundle.getBoolean(str9);
                }
                String str10 = MediaMetadata.KEY_RECORDING_YEAR;
                if (bundle.containsKey(str10)) {
                    metadataBuilder.recordingYear = bundle.getInt(str10);
                }
                String str11 = MediaMetadata.KEY_RECORDING_MONTH;
                if (bundle.containsKey(str11)) {
                    metadataBuilder.recordingMonth = bundle.getInt(str11);
                }
                String str12 = MediaMetadata.KEY_RECORDING_DAY;
                if (bundle.containsKey(str12)) {
                    metadataBuilder.recordingDay = bundle.getInt(str12);
                }
                String str13 = MediaMetadata.KEY_RELEASE_YEAR;
                if (bundle.containsKey(str13)) {
                    metadataBuilder.releaseYear = bundle.getInt(str13);
                }
                String str14 = MediaMetadata.KEY_RELEASE_MONTH;
                if (bundle.containsKey(str14)) {
                    metadataBuilder.releaseMonth = bundle.getInt(str14);
                }
                String str15 = MediaMetadata.KEY_RELEASE_DAY;
                if (bundle.containsKey(str15)) {
                    metadataBuilder.releaseDay = bundle.getInt(str15);
                }
                String str16 = MediaMetadata.KEY_DISC_NUMBER;
                if (bundle.containsKey(str16)) {
                    metadataBuilder.discNumber = bundle.getInt(str16);
                }
                String str17 = MediaMetadata.KEY_TOTAL_DISC_COUNT;
                if (bundle.containsKey(str17)) {
                    metadataBuilder.totalDiscCount = bundle.getInt(str17);
                }
                String str18 = MediaMetadata.KEY_MEDIA_TYPE;
                if (bundle.containsKey(str18)) {
                    metadataBuilder.mediaType = bundle.getInt(str18);
                }
                return new MediaMetadata(metadataBuilder);
            case 28:
                // The stored rating type must be 1. An absent key reads as -1 and fails, the same
                // as any other value.
                if (bundle.getInt(Rating.KEY_RATING_TYPE, -1) == 1) {
                    z = true;
                }
                Assertions.checkArgument(z);
                float f = bundle.getFloat(StarRating.KEY_VALUE, -1.0f);
                // -1.0f marks an unset value. Both an absent key and a stored -1.0f produce the
                // no-argument StarRating.
                return f == -1.0f ? new StarRating() : new StarRating(f);
            default:
                // Rating types 0 to 3 map to the Boolean, Star, Percentage and Heart factories,
                // each given the whole bundle.
                int i3 = bundle.getInt(Rating.KEY_RATING_TYPE, -1);
                Rating rating;
                if (i3 != 0) {
                    if (i3 != 1) {
                        if (i3 != 2) {
                            if (i3 != 3) {
                                // Any other type, including -1 for an absent key, throws
                                // IllegalArgumentException carrying the offending value.
                                throw new IllegalArgumentException(ToStringHelper.concat(i3, "Unknown RatingType: "));
                            }
                            rating = (Rating) HeartRating.FACTORY.fromBundle(bundle);
                        } else {
                            rating = (Rating) PercentageRating.FACTORY.fromBundle(bundle);
                        }
                    } else {
                        rating = (Rating) StarRating.FACTORY.fromBundle(bundle);
                    }
                } else {
                    rating = (Rating) BooleanRating.FACTORY.fromBundle(bundle);
                }
                return rating;
        }
    }
}
