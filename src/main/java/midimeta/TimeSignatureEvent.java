/*
 * Holds a time signature and converts between its four data bytes and a numerator and a real
 * denominator.
 */
package midimeta;

/**
 * Time signature (0xFF 0x58); the denominator is written as its power of two, so 4/4 is 4 2. The
 * default is 4/4 with 24 clocks per click and 8 thirty-seconds per 24 clocks.
 */
public class TimeSignatureEvent extends MetaEvent {
    static final int TYPE = 0x58;
    private int numerator = 4;
    private int denominatorPower = 2;
    private int clocksPerClick = 24;
    private int thirtySecondsPer24Clocks = 8;

    public TimeSignatureEvent() {
        super(0, TYPE);
    }

    TimeSignatureEvent(long tick, byte[] data) {
        super(tick, TYPE);
        // Masking with 0xFF reads each byte as 0 to 255, so a stored 0x80 gives 128, not -128.
        numerator = data[0] & 0xFF;
        denominatorPower = data[1] & 0xFF;
        clocksPerClick = data[2] & 0xFF;
        thirtySecondsPer24Clocks = data[3] & 0xFF;
    }

    /**
     * A denominator that is not a power of two is rounded down to one.
     */
    public void set(int numerator, int denominator, int clocksPerClick, int thirtySecondsPer24Clocks) {
        this.numerator = numerator;
        // The highest set bit gives the power. 8 has 28 leading zeros, so the power is 31 - 28 =
        // 3. A denominator of 6 gives power 2, read back as 4. Zero or a negative value becomes 1,
        // which is power 0.
        this.denominatorPower = 31 - Integer.numberOfLeadingZeros(Math.max(1, denominator));
        this.clocksPerClick = clocksPerClick;
        this.thirtySecondsPer24Clocks = thirtySecondsPer24Clocks;
    }

    public int getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return 1 << denominatorPower;
    }

    @Override
    byte[] getData() {
        // Each field is cast to its low byte, and the denominator goes out as its power, so an 8
        // is written as 3.
        return new byte[]{(byte) numerator, (byte) denominatorPower, (byte) clocksPerClick, (byte) thirtySecondsPer24Clocks};
    }
}
