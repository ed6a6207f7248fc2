/*
 * Checks AztecWriter and DataMatrixWriter by encoding text and reading it back with zxing's own
 * detectors and decoders, so the assertions check content rather than bit layout. Covers scaling
 * into a requested size, encode hints, and refused arguments.
 */
package barcode.aztec;

import static com.google.zxing.BarcodeFormat.*;
import static org.junit.Assert.*;

import com.google.zxing.*;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import datamatrix.DataMatrixWriter;
import java.util.EnumMap;
import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnetia.cylerio.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class BarcodeWritersTest {
    private static final String TEXT = "Hello, Aztec 123 and more text";
    private final Writer aztec = new AztecWriter();
    private final Writer dataMatrix = new DataMatrixWriter();
    /**
     * Shared by the hints test, which adds and clears entries step by step.
     */
    private final Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);

    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** The contents (read back by zxing), scaled and centred. */
    @Test
    public void symbolsScaledAndCentred() throws Exception {
        assertEquals(TEXT, readAztec(scaled(aztec, AZTEC)));
        assertEquals(TEXT, new Decoder().decode(new com.google.zxing.datamatrix.detector.Detector(scaled(dataMatrix, DATA_MATRIX)).detect().getBits()).getText());
        // A requested width of 5 is smaller than the symbol. The result equals the 0x0 encoding,
        // so the writer neither shrinks the symbol nor fits it to the requested 200 height.
        assertEquals(dataMatrix.encode(TEXT, DATA_MATRIX, 0, 0), dataMatrix.encode(TEXT, DATA_MATRIX, 5, 200));
    }

    @Test
    public void hints() throws Exception {
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // é's UTF-8 bytes, read as ISO-8859-1
        assertEquals("Ã©", readAztec(aztec.encode("é", AZTEC, 60, 60, hints)));
        hints.clear();
        // An error-correction hint of 50 gives a wider symbol than the writer's default.
        hints.put(EncodeHintType.ERROR_CORRECTION, 50);
        assertTrue(aztec.encode(TEXT, AZTEC, 0, 0, hints).getWidth() > aztec.encode(TEXT, AZTEC, 0, 0).getWidth());
        hints.put(EncodeHintType.AZTEC_LAYERS, "-4"); // compact, 4 layers
        // A compact Aztec symbol with 4 layers is 11 + 4·4 = 27 modules wide.
        assertEquals(27, aztec.encode(TEXT, AZTEC, 0, 0, hints).getWidth());

        hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE);
        assertEquals(8, dataMatrix.encode("A", DATA_MATRIX, 0, 0, hints).getHeight()); // 18x8
        hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);
        // Forcing a square with a 20x20 minimum makes even "A" fill a 20-wide symbol instead of
        // the smallest square.
        hints.put(EncodeHintType.MIN_SIZE, new Dimension(20, 20));
        assertEquals(20, dataMatrix.encode("A", DATA_MATRIX, 0, 0, hints).getWidth());
        // A 20x20 maximum cannot hold TEXT, so encoding throws.
        hints.put(EncodeHintType.MAX_SIZE, new Dimension(20, 20));
        assertThrows(IllegalArgumentException.class, () -> dataMatrix.encode(TEXT, DATA_MATRIX, 0, 0, hints));
    }

    @Test
    public void writersRefuseBadRequests() {
        // Both writers reject a format other than their own. DataMatrixWriter also rejects empty
        // contents and a negative width.
        assertThrows(IllegalArgumentException.class, () -> aztec.encode(TEXT, QR_CODE, 50, 50));
        assertThrows(IllegalArgumentException.class, () -> dataMatrix.encode(TEXT, QR_CODE, 50, 50));
        assertThrows(IllegalArgumentException.class, () -> dataMatrix.encode("", DATA_MATRIX, 50, 50));
        assertThrows(IllegalArgumentException.class, () -> dataMatrix.encode(TEXT, DATA_MATRIX, -1, 50));
    }

    /**
     * Builds the expected 100x80 matrix from the 0x0 encoding. The module size s is min(100/w,
     * 80/h) in integer division, and the leftover space is split evenly on each side. For example,
     * a 27-wide square gives s = min(3, 2) = 2, left = (100 - 54) / 2 = 23 and top = (80 - 54) / 2
     * = 13.
     */
    private static BitMatrix scaled(Writer writer, BarcodeFormat format) throws Exception {
        BitMatrix unit = writer.encode(TEXT, format, 0, 0);
        int s = Math.min(100 / unit.getWidth(), 80 / unit.getHeight());
        int left = (100 - unit.getWidth() * s) / 2, top = (80 - unit.getHeight() * s) / 2;
        BitMatrix expected = new BitMatrix(100, 80);
        for (int y = 0; y < unit.getHeight(); y++) {
            for (int x = 0; x < unit.getWidth(); x++) {
                if (unit.get(x, y)) expected.setRegion(left + x * s, top + y * s, s, s);
            }
        }
        // The writer's own 100x80 output must equal that matrix, which is then returned for
        // decoding.
        assertEquals(expected, writer.encode(TEXT, format, 100, 80));
        return expected;
    }

    /**
     * Decodes with zxing's Aztec detector and decoder and returns the text.
     */
    private static String readAztec(BitMatrix symbol) throws Exception {
        return new com.google.zxing.aztec.decoder.Decoder().decode(new Detector(symbol).detect()).getText();
    }
}
