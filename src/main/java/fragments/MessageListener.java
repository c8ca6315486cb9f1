/*
 * Callback that receives the dialog and the button that closed it.
 */
package fragments;

import config.MessageButton;

/**
 * Told which button closed a message.
 */
public interface MessageListener {
    void onButtonClicked(MessageDialogFragment fragment, MessageButton button);
}
