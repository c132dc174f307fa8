/*
 * Conference contract: end the call, stop ringing, log the state, and query conference, group and
 * idle status.
 */
package com.vc.interfaces;

public interface IConferenceManager {
    void finishCall();

    void stopRinging();

    void printConferenceState();

    boolean isConference();

    boolean isGroupCall();

    String getGroupChatName();

    boolean isIdle();
}
