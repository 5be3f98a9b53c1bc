package com.torlanix.retrofit.apiservice;

/**
 * The tracking server (trackDomain).
 */
public interface TrackService {
}
