/*
 * Declares UI callbacks for showing messages by string resource id or text, setting a header,
 * hiding the keyboard, toggling a dialog, and getting or setting a status.
 */
package interfaces;

import android.view.View;

public interface EventListener {

    void showMessage(int stringId);

    void showMessage(String mess);

    /*
     * Set header
     */
    void setHeader(String mHeader);

    void hideKeyBoard(View view);

    void showDialog();

    void hideDialog();

    boolean getStatus();

    void setStatus(int mStatus);
}
