/*
 * Declares an executor that runs a list of ConsentBundle operations as a suspend call yielding an
 * ExecutionResponse, and that names the operations it handles.
 */
package app.response;

import java.util.List;

import coroutines.Continuation2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface OperationExecutor {
    @Nullable
    Object execute(@NotNull List<? extends ConsentBundle> list, @NotNull Continuation2<? super ExecutionResponse> continuation) throws JSONException;

    @NotNull
    List<String> getOperations();
}
