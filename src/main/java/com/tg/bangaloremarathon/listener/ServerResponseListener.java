package com.tg.bangaloremarathon.listener;

/**
 * Receives the text fetched by ServerTimeLoader: the server time, or an error message.
 */
public interface ServerResponseListener {

	void processFinish(String output);
}
