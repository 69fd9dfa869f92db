package com.tg.bangaloremarathon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;

/**
 * Starts stubs/StubServer.java as its own process and points the JVM's HTTP proxy at it, so the
 * app's URLs reach it as written.
 */
public final class StandIn {

	/** Starts a stand-in (extra arguments: the clock's start in epoch seconds) and returns its port. */
	public static int start(String... clock) throws IOException {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		String[] command = clock.length == 0
				? new String[] { java, "stubs/StubServer.java", "0" }
				: new String[] { java, "stubs/StubServer.java", "0", clock[0] };
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = out.readLine();
		if (line == null || !line.startsWith("listening on ")) {
			throw new IOException("stand-in did not start: " + line);
		}
		Thread drain = new Thread(() -> {
			try {
				while (out.readLine() != null) {
				}
			} catch (IOException ignored) {
			}
		});
		drain.setDaemon(true);
		drain.start();
		return Integer.parseInt(line.substring("listening on ".length()).trim());
	}

	/** Routes the app's HTTP through the given port. */
	public static void use(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Routes the app's HTTP through the stand-in shared by all tests, started on first use. */
	public static void useShared() throws IOException {
		String port = System.getProperty("standin.port");
		if (port == null) {
			port = String.valueOf(start());
			System.setProperty("standin.port", port);
		}
		use(Integer.parseInt(port));
	}
}
