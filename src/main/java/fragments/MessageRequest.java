/*
 * Mutable description of one message for MessageDialogFragment, with the title and text fixed at
 * construction and the buttons and listener settable afterwards.
 */
package fragments;

import java.util.EnumSet;

import app.bible.util.StringUtils;
import config.MessageButton;

/**
 * A message to show: title, text, buttons and who is told of the click. Messages are logged.
 */
public class MessageRequest {
    private final String title;
    private final String message;
    /**
     * Defaults to OK alone, so a request that sets no buttons still gets a way to close.
     */
    private EnumSet<MessageButton> buttons = EnumSet.of(MessageButton.OK);
    private MessageListener listener;

    public MessageRequest(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasTitle() {
        // A title without text counts as none, and the dialog then leaves the title off.
        return StringUtils.hasText(title);
    }

    public String getMessage() {
        return message;
    }

    public boolean isLoggable() {
        return true;
    }

    public EnumSet<MessageButton> getButtons() {
        return buttons;
    }

    public void setButtons(EnumSet<MessageButton> buttons) {
        this.buttons = buttons;
    }

    public MessageListener getListener() {
        return listener;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
