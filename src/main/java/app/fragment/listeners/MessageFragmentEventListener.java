/*
 * Holds the message fragment as the calendar popup's date selection listener, without overriding
 * any of its callbacks here.
 */
package app.fragment.listeners;

import app.popup.CalendarPopup;

import com.quavidex.cvideo2.common.fragment.MessageFragment;

public class MessageFragmentEventListener implements CalendarPopup.DateSelectListener {

    public final MessageFragment fragment;

    public MessageFragmentEventListener(MessageFragment messageFragment) {
        fragment = messageFragment;
    }
}
