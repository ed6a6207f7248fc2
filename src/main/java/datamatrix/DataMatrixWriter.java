/*
 * Encodes a text string as a Data Matrix barcode and returns it as a BitMatrix. encode checks its
 * arguments and reads the optional shape and size hints. It then runs the text through high-level
 * encoding, symbol size lookup, ECC200 error correction and module placement. buildMatrix wraps
 * each data region of the placed grid in its border patterns, and scale enlarges and centres the
 * symbol within the requested pixel size.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class DataMatrixWriter implements Writer {
    /**
     * upscaling a matrix.
     */
    private static BitMatrix scale(ByteMatrix input, int width, int height) {
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        // The scale factor is the largest whole number that fits both axes, and the padding
        // centres the result: a 10x10 symbol asked at 35x25 gets multiple min(3, 2) = 2, left
        // padding (35 - 20) / 2 = 7 and top padding (25 - 20) / 2 = 2.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - inputWidth * multiple) / 2;
        int outputY = (outputHeight - inputHeight * multiple) / 2;
        BitMatrix output;
        // If either requested side is smaller than the symbol, the output is the bare symbol with
        // no padding. Multiple is already 1 here, because that side's ratio is 1. A 0x0 request
        // lands here.
        if (height < inputHeight || width < inputWidth) {
            output = new BitMatrix(inputWidth, inputHeight);
            leftPadding = 0;
            outputY = 0;
        } else {
            output = new BitMatrix(width, height);
        }
        output.clear();
        for (int inputY = 0; inputY < inputHeight; inputY++) {
            int outputX = leftPadding;
            for (int inputX = 0; inputX < inputWidth; inputX++) {
                if (input.get(inputX, inputY) == 1) {
                    // Each dark module becomes a multiple-by-multiple square of set pixels, and
                    // light modules stay clear.
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                outputX += multiple;
            }
            outputY += multiple;
        }
        return output;
    }
    /**
     * Copies the placed data bits into a full-size symbol, adding a two-module border around every
     * data region: an alternating top row, a solid left column, an alternating right column and a
     * solid bottom row. With matrixHeight 8, data rows 0 to 7 land on output rows 1 to 8, between
     * border rows 0 and 9.
     */
    private static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int outputWidth, int outputHeight) {
        int width = symbolInfo.getSymbolDataWidth();
        int height = symbolInfo.getSymbolDataHeight();
        ByteMatrix byteMatrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

        int y = 0;
        int rowHeight = symbolInfo.matrixHeight;
        for (int row = 0; row < height; row++) {
            // Top border of a region: dark on even columns and light on odd ones, across the whole
            // symbol width.
            if (row % rowHeight == 0) {
                int x = 0;
                for (int column = 0; column < symbolInfo.getSymbolWidth(); column++)
                {
                    byteMatrix.set(x, y, (column % 2) == 0);
                    x++;
                }
                y++;
            }
            int x = 0;
            int columnWidth = symbolInfo.matrixWidth;
            for (int column = 0; column < width; column++) {
                if (column % columnWidth == 0) {
                    byteMatrix.set(x, y, true);
                    x++;
                }
                byteMatrix.set(x, y, placement.getBit(column, row));
                x++;
                if (column % columnWidth == columnWidth - 1) {
                    // The right border follows the data row's parity: dark on even rows.
                    byteMatrix.set(x, y, (row % 2) == 0);
                    x++;
                }
            }
            y++;
            if (row % rowHeight == rowHeight - 1) {
                int x_ = 0;
                for (int column = 0; column < symbolInfo.getSymbolWidth(); column++)
                {
                    byteMatrix.set(x_, y, true);
                    x_++;
                }
                y++;
            }
        }
        return scale(byteMatrix, outputWidth, outputHeight);
    }
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // Passing null hints gives shape FORCE_NONE and no size limits.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }
        // Zero is allowed, and scale then returns the symbol at one pixel per module.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
        }
        // Try to get force shape & min / max size
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        Dimension minSize = null;
        Dimension maxSize = null;
        if (hints != null) {
            // A hint of the wrong type fails its cast with ClassCastException. A missing shape
            // falls back to FORCE_NONE, and missing size hints stay null.
            shape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (shape == null) {
                shape = SymbolShapeHint.FORCE_NONE;
            }
            minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
            maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
        }
        String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);
        // The same shape and size limits steer both steps, so the chosen symbol fits the encoded
        // codewords.
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);
        DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
        // place() must run before buildMatrix reads bits through getBit.
        placement.place();
        return buildMatrix(placement, symbolInfo, width, height);
    }
}
