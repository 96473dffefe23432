/*
 * Stand-in for the NTP servers the mobile token calibrates against (setting otp_ntp_services):
 * an SNTP (RFC 4330) server on this machine's loopback address that answers each request with
 * this machine's clock, moved by a given offset. Tests start it on port 0; for runs:
 *   java -cp target/classes sntp.SntpAnswerer [port, default 1123] [offset ms, default 0]
 */
package sntp;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SntpAnswerer implements Closeable {

    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private final DatagramSocket socket;
    private final long offsetMillis;

    public SntpAnswerer(int port, long offsetMillis) throws IOException {
        this.socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        this.offsetMillis = offsetMillis;
        Thread thread = new Thread(this::serve, "sntp-answerer");
        thread.setDaemon(true);
        thread.start();
    }

    /** "address:port" as the setting otp_ntp_services takes it. */
    public String getHost() {
        return socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    private void serve() {
        byte[] in = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(in, in.length);
                socket.receive(request);
                long received = System.currentTimeMillis() + offsetMillis;
                if (request.getLength() < 48 || (in[0] & 0x7) != 3) {
                    continue;
                }
                byte[] out = new byte[48];
                out[0] = (byte) (in[0] & 0x38 | 4); // no leap warning, the client's version, server mode
                out[1] = 1;                          // stratum 1: a reference clock
                out[2] = in[2];
                out[3] = (byte) -20;
                System.arraycopy("LOCL".getBytes(), 0, out, 12, 4);
                writeTimeStamp(out, 16, received);
                System.arraycopy(in, 40, out, 24, 8); // originate = the client's transmit time
                writeTimeStamp(out, 32, received);
                writeTimeStamp(out, 40, System.currentTimeMillis() + offsetMillis);
                socket.send(new DatagramPacket(out, out.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = ((time % 1000L) << 32) / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1123;
        long offset = args.length > 1 ? Long.parseLong(args[1]) : 0;
        SntpAnswerer answerer = new SntpAnswerer(port, offset);
        System.out.println("SNTP answerer on " + answerer.getHost());
        Thread.currentThread().join();
    }
}
