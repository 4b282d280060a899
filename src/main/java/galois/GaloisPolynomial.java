/*
 * Represents a polynomial over a GaloisField as coefficients from highest degree down, trimmed so
 * the leading entry is nonzero unless the polynomial is zero. Addition is coefficient-wise XOR,
 * and multiplyByMonomial scales by a field element and raises the degree. toString writes each
 * coefficient as a power of the generator a.
 */
package galois;

public final class GaloisPolynomial {

    public final GaloisField field;
    public final  int[] coefficients;

    /**
     * The product is longer by degree and its trailing slots stay 0, shifting every term up: in
     * GF(16), [1, 2] times 3x^2 gives [3, 6, 0, 0], that is 3x^3 + 6x^2. A zero coefficient
     * returns the field's shared zero.
     */
    public GaloisPolynomial multiplyByMonomial(final int degree, final int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.field.zero;
        }

        final int[] product = new int[coefficients.length + degree];

        for (int i = 0; i < coefficients.length; i++) {
            product[i] = this.field.multiply(coefficients[i],coefficient);
        }
        return new GaloisPolynomial(this.field,product);
    }


    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder(8*(this.coefficients.length-1));

        for (int degree = this.coefficients.length - 1; degree >= 0; degree--) {
            int coefficient = this.getCoefficient(degree);

            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                }

                else {
                    // Separators go only between terms, so the first printed term has none.
                    if (result.length()>0) {
                        result.append(" + ");
                    }
                }

                // A coefficient of 1 is dropped before x but always printed as a constant; other
                // coefficients print via logTable, so 3 in GF(16) appears as a^4.
                if (degree == 0 || coefficient != 1) {
                    switch(this.field.logTable[coefficient]) {
                        case 0:
                            result.append('1');
                            break;
                        case 1:
                            result.append('a');
                            break;
                        default:
                            result.append("a^");
                            result.append(this.field.logTable[coefficient]);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * Leading zeros are stripped, so [0, 0, 5, 1] becomes [5, 1], and an all-zero array becomes
     * {0}; isZero depends on this. An untrimmed array is kept, not copied, so callers must not
     * change it afterwards.
     */
    public GaloisPolynomial(final GaloisField field, final int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        final int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * XOR serves as both addition and subtraction. The shorter array aligns with the low-degree
     * end: [1, 2, 3] + [4, 5] gives [1, 2^4, 3^5] = [1, 6, 6].
     */
    public GaloisPolynomial add(final GaloisPolynomial other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (this.isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        final int lengthDiff = largerCoefficients.length - smallerCoefficients.length;

        // Terms above the shorter polynomial's degree pass through unchanged.
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = smallerCoefficients[i-lengthDiff] ^ largerCoefficients[i];
        }
        // Equal leading terms cancel to zero, and the constructor trims them.
        return new GaloisPolynomial(this.field, sumDiff);
    }

    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    /**
     * Degree counts back from the array's end, so degree 0 is the last entry; a degree at or past
     * the length throws ArrayIndexOutOfBoundsException.
     */
    public final int getCoefficient(final int degree) {
        return this.coefficients[this.coefficients.length - 1 - degree];
    }

}
