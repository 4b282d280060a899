/*
 * Builds power and logarithm tables for a binary Galois field from its reduction polynomial and
 * size, then multiplies nonzero elements by adding their logarithms modulo size - 1. Each field
 * also owns the zero polynomial that GaloisPolynomial returns for zero products.
 */
package galois;

public final class GaloisField {
    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
    public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1); // x^6 + x + 1
    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1); // x^4 + x + 1
    public static final GaloisField FIELD_256_PRIM285 = new GaloisField(0x11D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField FIELD_256_PRIM301 = new GaloisField(0x12D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1

    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;

    public GaloisField(final int primitive, final int size, final int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;

        this.expTable = new int[size];
        this.logTable = new int[size];

        // Each step doubles x, then XORs with the primitive once it reaches size: in GF(16) with
        // 0x13, 8 doubles to 16 and 16 ^ 0x13 = 3, so expTable[4] = 3.
        int x = 1;

        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitive;
                x &= size -1;
            }
        }
        // Stops before index size - 1, so every stored logarithm lies in 0..size - 2.
        for (int i = 0; i < size-1; i++) {
            this.logTable[this.expTable[i]] = i;
        }

        this.zero = new GaloisPolynomial(this, new int[] {0 });
        new GaloisPolynomial(this, new int[] {1 });
    }

    /**
     * Zero has no logarithm, hence the early return; in GF(16), 2 times 8 = expTable[(1 + 3) % 15]
     * = expTable[4] = 3.
     */
    public final int multiply(int a, int b) {
        if (a==0 || b==0) {
            return 0;
        }
        return this.expTable[(this.logTable[a] + this.logTable[b])%(this.size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
