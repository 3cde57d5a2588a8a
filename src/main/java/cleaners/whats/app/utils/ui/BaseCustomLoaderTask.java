/*
 * Base for background tasks that show a modal, indeterminate progress dialog while they run and
 * dismiss it on completion or cancellation. Subclasses do their work in doInBackground and call
 * notifyErrorOcurred to flag a failure. onPostExecute then either passes the resolved error string
 * to the error listener or passes the success message and the result to the operation listener.
 * Both listeners are read only in onPostExecute, so they must be set before the task finishes.
 */
package cleaners.whats.app.utils.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public abstract class BaseCustomLoaderTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {
    protected Context context;
    protected ProgressDialog progressDialog;
    protected String dialogMessage;
    private boolean errorOcurred;
    protected Integer errorMsg;
    protected String operationPerformedMessage;

    protected OnLoaderErrorListener onLoaderErrorListener;
    protected OnOperationPerformedListener<Result> onOperationPerformedListener;

    public interface OnLoaderErrorListener {
        public void onLoaderError(String errorMsg);
    }

    public interface OnOperationPerformedListener<Result> {
        public void onOperationPerformed(String message, Result result);
    }

    public BaseCustomLoaderTask(Context context, String dialogMessage) {
        super();
        this.context = context;
        this.dialogMessage = dialogMessage;
        this.errorMsg = null;
        this.errorOcurred = false;
    }

    /**
     * Resolves the dialog text from a string resource right away, so the context must be able to
     * load resources at construction time.
     */
    public BaseCustomLoaderTask(Context context, Integer dialogMessageRes) {
        this.context = context;
        dialogMessage = this.context.getString(dialogMessageRes);
        errorMsg = null;
        errorOcurred = false;
    }

    /**
     * operationPerformed may be null; operationPerformedMessage then stays null, and the success
     * listener receives null as its message.
     */
    public BaseCustomLoaderTask(Context context, Integer dialogMessageRes,
                                Integer operationPerformed) {
        this.context = context;
        dialogMessage = this.context.getString(dialogMessageRes);
        if (operationPerformed != null) {
            operationPerformedMessage = this.context
                    .getString(operationPerformed);
        }
        errorMsg = null;
        errorOcurred = false;
    }

    public void setOnLoaderErrorListener(
            OnLoaderErrorListener onLoaderErrorListener) {
        this.onLoaderErrorListener = onLoaderErrorListener;
    }

    public void setOnOperationPerformedListener(
            OnOperationPerformedListener<Result> onOperationPerformedListener) {
        this.onOperationPerformedListener = onOperationPerformedListener;
    }

    @Override
    protected void onPreExecute() {
        // If cancel ran before execution started, no dialog is shown and progressDialog stays
        // null, which cancelProgressDialog tolerates.
        if (!isCancelled()) {
            progressDialog = ProgressDialog.show(context, null, dialogMessage,
                    true);
        }
    }

    @Override
    protected void onCancelled() {
        cancelProgressDialog();
    }

    @Override
    protected void onPostExecute(Result result) {
        cancelProgressDialog();
        // An error flagged without a resource id reaches the error listener with a null message.
        if (errorOcurred) {
            if (onLoaderErrorListener != null) {
                onLoaderErrorListener.onLoaderError(errorMsg != null ? context
                        .getString(errorMsg) : null);
            }
        } else {
            if (onOperationPerformedListener != null) {
                onOperationPerformedListener.onOperationPerformed(
                        operationPerformedMessage, result);
            }
        }
    }

    /**
     * Shared by onCancelled and onPostExecute; the null check covers tasks that never created a
     * dialog in onPreExecute.
     */
    private void cancelProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // Ignore any exception thrown while dismissing the dialog
            }
        }
    }

    /**
     * Logs the exception's toString under the given tag only when log is true, then stores the
     * resource id; a later call overwrites an earlier id.
     */
    protected void notifyErrorOcurred(int errorMsgRes, Exception e, boolean log, String tag) {
        if (log) {
            Log.e(tag, e.toString());
        }
        errorOcurred = true;
        this.errorMsg = errorMsgRes;
    }

    protected void notifyErrorOcurred(int errorMsgRes) {
        errorOcurred = true;
        this.errorMsg = errorMsgRes;
    }

    /**
     * Leaves errorMsg unchanged, so it stays null unless an earlier overload set it.
     */
    protected void notifyErrorOcurred() {
        errorOcurred = true;
    }

}
