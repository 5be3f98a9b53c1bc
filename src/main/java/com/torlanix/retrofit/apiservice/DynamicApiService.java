package com.torlanix.retrofit.apiservice;

/**
 * Calls whose full URL is given by the caller.
 */
public interface DynamicApiService {
}
