// Stand-in for the BadBlock launcher site (launcher-site.example), which can't be reached here.
// An HTTP proxy on 127.0.0.1: it serves FOLDER for launcher-site.example, over http:// and, through CONNECT, over
// https:// with the key of -Djavax.net.ssl.keyStore, and answers 502 for any other host. stubs/site.sh starts it.
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;

import javax.net.ssl.SSLSocketFactory;

public class LauncherSite {

	public static void main(String[] args) throws IOException {
		File folder = new File(args[1]);
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
			while (true) {
				try (Socket socket = server.accept()) {
					socket.setSoTimeout(10000);
					serve(socket, "", folder);
				} catch (IOException | RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Answers one request; base is put before its target, which is a path inside a CONNECT tunnel. */
	private static void serve(Socket socket, String base, File folder) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		String request = in.readLine();
		for (String header = request; header != null && !header.isEmpty(); header = in.readLine())
			;
		if (request == null)
			return;
		boolean connect = request.startsWith("CONNECT ");
		URI uri = URI.create((connect ? "https://" : base) + request.split(" ")[1]);
		if (connect && "launcher-site.example".equals(uri.getHost())) {
			socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			try (Socket secure = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, null, true)) {
				serve(secure, uri.toString(), folder);
			}
		} else
			answer(uri, folder, socket.getOutputStream());
	}

	private static void answer(URI uri, File folder, OutputStream out) throws IOException {
		File file = new File(folder, uri.getPath());
		String status = "200 OK";
		byte[] body = new byte[0];
		if (!"launcher-site.example".equals(uri.getHost()))
			status = "502 Bad Gateway";
		else if (file.isFile())
			body = Files.readAllBytes(file.toPath());
		else if (!file.isDirectory())
			status = "404 Not Found";
		out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
		out.write(body);
		out.flush();
	}
}
