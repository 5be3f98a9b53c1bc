package com.torlanix.retrofit;

import com.torlanix.retrofit.apiservice.TrackService;

/**
 * Stands in for the tracking service when tracking is off.
 */
public class EmptyTrackService implements TrackService {
}
