package com.callatix.dbank.act;

import com.lidroid.xutils.http.HttpHandler;

import java.util.HashMap;

/**
 * Map of running transfers, keyed by local path (or file name), to their HttpHandler.
 */
final class ThumbnailHandlerMap extends HashMap<String, HttpHandler> {}
