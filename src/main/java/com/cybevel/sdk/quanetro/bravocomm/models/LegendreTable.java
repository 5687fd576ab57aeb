/*
 * Builds triangular tables of associated Legendre values and their theta-derivatives once, in the
 * constructor. Row n holds n + 1 entries for orders m = 0..n, and each row is filled from the one
 * or two rows before it.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

// Associated Legendre functions of cos(theta) up to maxOrder, with their derivatives with respect to theta.
public class LegendreTable {
    public final float[][] mP;
    public final float[][] mPDeriv;
    public LegendreTable (final int maxOrder, final float theta) {

        final float cos = (float) Math.cos(theta);
        final float sin = (float) Math.sin(theta);

        mP = new float[maxOrder + 1][];
        mPDeriv = new float[maxOrder + 1][];
        // Row 0 seeds the recursion with value 1 and derivative 0. A maxOrder of 0 yields only
        // this row, and a negative maxOrder makes construction throw.
        mP[0] = new float[]{1};
        mPDeriv[0] = new float[]{0};
        for (int n = 1; n <= maxOrder; n++) {
            mP[n] = new float[n + 1];
            mPDeriv[n] = new float[n + 1];
            for (int m = 0; m <= n; m++) {
                if (n == m) {
                    // Diagonal entry: P(n,n) = sin·P(n-1,n-1), and its derivative follows by the
                    // product rule. For example, P(1,1) = sin and P(2,2) = sin².
                    mP[n][m] = sin * mP[n - 1][m - 1];
                    mPDeriv[n][m] = sin * mPDeriv[n - 1][m - 1] + cos * mP[n - 1][m - 1];
                } else if (n == 1 || m == n - 1) {
                    mP[n][m] = cos * mP[n - 1][m];
                    mPDeriv[n][m] = cos * mPDeriv[n - 1][m] - sin * mP[n - 1][m];
                } else {
                    // The general case subtracts k·P(n-2,m), with k = ((n-1)² −
                    // m²)/((2n−1)(2n−3)). For n = 2 and m = 0, k = 1/(3·1) = 1/3, giving P(2,0) =
                    // cos² − 1/3.
                    final float k = (float) ((n - 1) * (n - 1) - m * m) / (float) ((2 * n - 1) * (2 * n - 3));
                    mP[n][m] = cos * mP[n - 1][m] - k * mP[n - 2][m];
                    mPDeriv[n][m] = cos * mPDeriv[n - 1][m] - sin * mP[n - 1][m] - k * mPDeriv[n - 2][m];
                }
            }
        }
    }
}
