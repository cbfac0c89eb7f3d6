/*
 * Four levels, each with a fixed code from 0 to 3 returned by getBits.
 */
package music.codes;

public enum CorrectionLevel {
    L(1),
    M(0),
    Q(3),
    H(2);

    /**
     * Ordered by code (M=0, L=1, H=2, Q=3), so each level's index here equals its bits.
     */
    private static final CorrectionLevel[] VALUES = new CorrectionLevel[] {
            M, L, H, Q};
    private final int bits;

    CorrectionLevel(int bits) {

        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }
}
