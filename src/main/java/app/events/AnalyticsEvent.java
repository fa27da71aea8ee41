/*
 * Names two analytics events; each holds a string value that toString returns in place of the
 * constant's name.
 */
package app.events;

public enum AnalyticsEvent {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public final String value;
    AnalyticsEvent(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
