// Stand-in for the host of the surah infographics, which can't be had here: an HTTP server on
// localhost:8080 that serves GET /infographics/N.png, N from 1 to 114, as a PNG in one solid colour
// computed from N, and 404 for anything else. Start: java stubs/InfographicServer.java
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * One handler on the root context reads the number from the path, fills a 300 × 400 image with a
 * colour whose hue is n / 114, encodes it in memory and sends it with its exact length.
 */
public class InfographicServer {
    public static void main(String[] args) throws Exception {
        Pattern path = Pattern.compile("/infographics/([0-9]{1,3})\\.png");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            Matcher m = path.matcher(exchange.getRequestURI().getPath());
            int n = m.matches() ? Integer.parseInt(m.group(1)) : 0;
            if (!exchange.getRequestMethod().equals("GET") || n < 1 || n > 114) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                int[] pixels = new int[300 * 400];
                Arrays.fill(pixels, Color.HSBtoRGB(n / 114f, 0.6f, 0.8f));
                BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, 300, 400, pixels, 0, 300);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.size());
                png.writeTo(exchange.getResponseBody());
            }
            exchange.close();
        });
        server.start();
    }
}
