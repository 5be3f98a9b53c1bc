package com.torlanix.event;

/**
 * Posted when the member zone's badge changes; the drawer redraws its rows.
 */
public class SideBarMemberZoneBadgeEvent {
}
