package com.torlanix.data.model.memberzone;

/**
 * Response of the member zone setting request.
 */
public class VIPMemberDisplaySettings {
    public VIPMemberDisplaySettingsData Data;
}
