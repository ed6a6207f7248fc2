/*
 * Turns a string into a scaled Aztec barcode bitmap. The hint-taking encode reads a charset,
 * error-correction percent and layer count from the hints, falling back to ISO-8859-1 and the
 * Encoder defaults. encodeAztec turns the string into bytes and passes them to ZXing's Encoder,
 * and renderMatrix enlarges the resulting module matrix by one whole-number factor. The
 * four-argument encode is the same call with null hints.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

public final class AztecWriter implements Writer {


    private static BitMatrix encodeAztec(
            String contents,
            BarcodeFormat format,
            int width,
            int height,
            Charset charset,
            int eccPercent,
            int layers) {
        // Any other format is rejected before any encoding work is done.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        byte[] bytes = contents.getBytes(charset);
        AztecCode aztec = Encoder.encode(bytes, eccPercent, layers);
        return renderMatrix(aztec, width, height);
    }

    // Scales the code matrix up to the requested size and centers it
    private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
        BitMatrix input = aztec.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // A requested size smaller than the code is raised to the code's own size, so the factor
        // below is never 0.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        // Both axes share one factor so modules stay square; for example, a 23x23 code at 100x80
        // gives min(4, 3) = 3, left padding (100 - 69) / 2 = 15 and top padding (80 - 69) / 2 = 5.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight;
             inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth;
                 inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    // Each dark module becomes a filled multiple-by-multiple square, and light
                    // modules stay unset.
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(
            String contents,
            BarcodeFormat format,
            int width,
            int height,
            Map<EncodeHintType, ?> hints) {

        // Default ECC = 33% and no explicit number of layers.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = Encoder.DEFAULT_EC_PERCENT;
        int layers = Encoder.DEFAULT_AZTEC_LAYERS;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Charset.forName throws for an unknown or unsupported name rather than falling
                // back.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // The hint goes through toString, so an Integer or a numeric String both work, and
                // anything else throws NumberFormatException.
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }
}
