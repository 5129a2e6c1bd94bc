/*
 * Receives notice when a batch file is deleted or closed.
 */
package app.intake;

import java.io.File;

import ads2.BaseHelpers;

public interface BatchClosedListener {

    void onBatchDeleted(File batchFile, BaseHelpers reason);

    void onBatchClosed(File batchFile, BatchClosedMetadata metadata);
}
