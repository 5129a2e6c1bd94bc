package app.intake;

import ads2.BaseHelpers;

/**
 * Differentiates batches by the response code of their upload.
 */
public final class IntakeCodeState extends BaseHelpers {
    public final int code;

    public IntakeCodeState(int code) {
        super(1);
        this.code = code;
    }

    @Override
    public final String toString() {
        // The code is rendered into the label, so code 500 prints "intake-code-500".
        return "intake-code-" + code;
    }
}
