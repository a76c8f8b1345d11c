/*
 * Holds four untyped slots whose meaning depends on which constructor filled them, and each group
 * of methods reads those slots under its own casts. Built from a provider wrapper and keys, it
 * signs raw data through a cached signer that checks its own output, or hands out signer and
 * verifier pairs. Built from a named group, it keeps a prime or binary curve that point decoding
 * reads; built from a field and modulus, it precomputes a squaring matrix and its inverse. Other
 * constructors make a dependency graph for topological ordering, a process-wide singleton of four
 * context-bound objects, a captured exception chain, or sets of containers.
 */
package app.crypto.ecdsa;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.p0_2;

import gm.u0_2;

import ho.h0_2;
import ho.q1_2;
import ho.v_2;
import ho.y0_2;

import ik.v0_2;

import io.k_2;
import io.p_2;
import io.q_2;

import j0.h_2;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.EllipticCurve;
import java.util.ArrayList;
import java.util.HashSet;

import ko.y_2;

import app.crypto.ecdsa.a_2;
import app.crypto.ecdsa.b_2;
import app.crypto.ecdsa.e_2;
import app.crypto.ecdsa.f_2;

public class EcdsaCryptoEngine
implements p_2,
k_2 {
    /**
     * The slots have no fixed type and every reader casts them, so each method only works on an
     * instance whose constructor stored the types it expects; for example getSignature needs a
     * PrivateKey in second and caches its Signature in fourth.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    /**
     * Set only by getInstance, under its class lock.
     */
    public static EcdsaCryptoEngine instance;

    // The mode selects which set of containers this instance holds.
    public EcdsaCryptoEngine(int mode) {
        // Any mode other than 2 or 3 falls to the default set: three l0.d_2 containers built with
        // 256 and 0, plus a 32-slot l0.g_2 array.
        if (mode != 2) {
            if (mode != 3) {
                this.first = new l0.d_2<>(256, 0);
                this.second = new l0.d_2<>(256, 0);
                this.third = new l0.d_2<>(256, 0);
                this.fourth = new l0.g_2[32];
                return;
            }
            this.first = new j0.a_2<>();
            this.second = new SparseArray<>();
            this.third = new j0.e_2<>(10);
            this.fourth = new j0.a_2<>();
            return;
        }
        // Mode 2 gives the graph layout: second is the h_2 map that addNode and visit read, and
        // third and fourth are an ArrayList and HashSet of the types visit takes for its output
        // and in-progress arguments.
        this.first = new l0.d_2<>(10, 1);
        this.second = new h_2<>();
        this.third = new ArrayList<>();
        this.fourth = new HashSet<>();
    }

    /**
     * Signs the input with the cached raw signer, then switches that same Signature to verify mode
     * with the public key in third and checks its own output, returning the signature only if it
     * verifies. A GeneralSecurityException and a failed self-check both surface as y0_2 with code
     * 80.
     */
    @Override
    public byte[] a(h0_2 algorithm, byte[] byArray) throws IOException {
        byte[] signed;
        boolean verified;
        try {
            Signature signature = this.getSignature();
            if (algorithm != null) {
                // Only algorithm.b equal to 1 is handled; any other value is rejected before
                // signing.
                if (1 != algorithm.b) {
                    throw new IllegalStateException();
                }
                // With an algorithm given, the data is replaced by the encoding of a tm.c_2
                // pairing it with a tm.a_2 built from algorithm.a and u0_2.g, so the raw signature
                // covers that structure rather than the bare bytes.
                tm.a_2 digestAlgorithm = new tm.a_2(q1_2.K(algorithm.a), u0_2.g);
                byArray = new tm.c_2(digestAlgorithm, byArray).getEncoded();
            }
            signature.update(byArray, 0, byArray.length);
            signed = signature.sign();
            // Reusing the signer for verification leaves it in verify mode, which is why finally
            // clears fourth.
            signature.initVerify((PublicKey)this.third);
            signature.update(byArray, 0, byArray.length);
            verified = signature.verify(signed);
        }
        catch (GeneralSecurityException exception) {
            throw new y0_2((short) 80, exception);
        }
        finally {
            // Clearing the cache on every exit, success or failure, makes the next getSignature
            // create and initialise a new signer instead of returning one left in verify mode.
            this.fourth = null;
        }
        if (!verified) {
            throw new y0_2((short) 80, null);
        }
        return signed;
    }

    /**
     * Returns null, offering no pair, when the algorithm is absent, its b is not 1, v0_2.g() is
     * false, or v0_2.f rejects the cached signer's provider. Otherwise two fresh Signature objects
     * for the name v0_2.d gives are initialised, one to sign with the private key and one to
     * verify with the public key.
     */
    @Override
    public q_2 c(h0_2 algorithm) throws y0_2 {
        if (algorithm == null) return null;
        short signatureType = algorithm.b;
        if (1 != signatureType) return null;
        if (!v0_2.g()) return null;
        // Starts true so that a GeneralSecurityException from getSignature, swallowed below, lets
        // the pair be built rather than refused.
        boolean supported = true;
        // Besides feeding the provider check, this call creates and caches the raw signer in
        // fourth.
        try {
            supported = v0_2.f(this.getSignature().getProvider());
        }
        catch (GeneralSecurityException exception) {
        }
        if (!supported) return null;
        ko.f_2 crypto = (ko.f_2)this.first;
        PrivateKey privateKey = (PrivateKey)this.second;
        PublicKey publicKey = (PublicKey)this.third;
        String algorithmName = v0_2.d(algorithm);
        try {
            Signature signer = Signature.getInstance(algorithmName);
            Signature verifier = Signature.getInstance(algorithmName);
            // crypto.b must be a SecureRandom, the only second argument initSign accepts.
            signer.initSign(privateKey, crypto.b);
            verifier.initVerify(publicKey);
            return new p0_2(signer, verifier);
        }
        catch (GeneralSecurityException exception) {
            throw new y0_2((short) 80, exception);
        }
    }

    /**
     * Registers a node as a graph key with a null edge list unless h_2.f already finds it at index
     * 0 or above, so a repeated add never overwrites stored edges; visit treats the null list as
     * no dependencies.
     */
    public void addNode(Object node) {
        if (((h_2)this.second).f(node) >= 0) return;
        ((h_2)this.second).put(node, null);
    }

    /**
     * Lazily creates a NoneWithRSA signature, which signs its input without hashing it,
     * initialised with the private key in second and crypto.b, and caches it in fourth until
     * method a clears it.
     */
    public Signature getSignature() throws InvalidKeyException, NoSuchAlgorithmException {
        if (this.fourth != null) return (Signature)this.fourth;
        Signature signature = Signature.getInstance("NoneWithRSA");
        this.fourth = signature;
        signature.initSign((PrivateKey)this.second, ((ko.f_2)this.first).b);
        return (Signature)this.fourth;
    }

    // Inverts the squaring matrix by Gauss-Jordan elimination over the field.
    public void computeInverseSquaringMatrix() {
        // The matrix is degree by degree, with degree from e() on the modulus in second; rows are
        // copied from third so elimination leaves the stored squaring matrix intact.
        int degree = ((go.e_2)this.second).e();
        go.e_2[] squaring = new go.e_2[degree];
        int row = degree - 1;
        while (row >= 0) {
            squaring[row] = new go.e_2(((go.e_2[])this.third)[row]);
            --row;
        }
        // fourth starts with one row per index, built from the field and that index, and receives
        // every swap, scaling and elimination applied to the copy, so it ends holding the inverse.
        this.fourth = new go.e_2[degree];
        row = degree - 1;
        while (row >= 0) {
            ((go.e_2[])this.fourth)[row] = new go.e_2((go.b_2)this.first, row);
            --row;
        }
        for (int column = 0; column < degree; column++) {
            // A zero on the diagonal is repaired by swapping in the first lower row with a nonzero
            // entry in this column; the swap is mirrored in fourth, and setting other to degree
            // stops the search after the first hit.
            if (squaring[column].d(column) == 0) {
                boolean swapped = false;
                for (int other = column + 1; other < degree; other++) {
                    if (squaring[other].d(column) != 0) {
                        go.e_2 swap = squaring[column];
                        squaring[column] = squaring[other];
                        squaring[other] = swap;
                        go.e_2[] inverse = (go.e_2[])this.fourth;
                        go.e_2 inverseSwap = inverse[column];
                        inverse[column] = inverse[other];
                        inverse[other] = inverseSwap;
                        other = degree;
                        swapped = true;
                    }
                }
                if (!swapped) {
                    throw new ArithmeticException("Squaring matrix is not invertible.");
                }
            }
            // The pivot row in both matrices is scaled by b of its diagonal entry, the field
            // inverse that turns the pivot into 1.
            int pivotInverse = ((go.b_2)this.first).b(squaring[column].d(column));
            squaring[column].g(pivotInverse);
            ((go.e_2[])this.fourth)[column].g(pivotInverse);
            // Every other row with a nonzero entry in this column gets the scaled pivot row
            // combined into it via a, clearing that entry; c() is then called on the changed rows
            // of both matrices.
            for (int target = 0; target < degree; target++) {
                if (target != column) {
                    int coefficient = squaring[target].d(column);
                    if (coefficient != 0) {
                        go.e_2 scaledRow = squaring[column].h(coefficient);
                        go.e_2 scaledInverse = ((go.e_2[])this.fourth)[column].h(coefficient);
                        go.e_2 targetRow = squaring[target];
                        targetRow.c = targetRow.a(targetRow.c, scaledRow.c);
                        targetRow.c();
                        go.e_2 inverseRow = ((go.e_2[])this.fourth)[target];
                        inverseRow.c = inverseRow.a(inverseRow.c, scaledInverse.c);
                        inverseRow.c();
                    }
                }
            }
        }
    }

    // Decodes a point in infinity, compressed, uncompressed or hybrid encoding.
    public ln.d_2 decodePoint(byte[] byArray) {
        ln.d_2 point;
        ln.b_2 curve = (ln.b_2)this.fourth;
        // Coordinates take the curve's f() bits rounded up to whole bytes; for example f() of 256
        // gives 32 bytes, so a compressed point is 33 bytes and an uncompressed or hybrid one 65.
        int fieldLength = (curve.f() + 7) / 8;
        // An empty array fails here with ArrayIndexOutOfBoundsException before any format check.
        byte type = byArray[0];
        if (type != 0) {
            if (type != 2 && type != 3) {
                if (type != 4) {
                    if (type != 6 && type != 7) {
                        throw new IllegalArgumentException("Invalid point encoding 0x" + Integer.toString(type, 16));
                    }
                    if (byArray.length != fieldLength * 2 + 1) {
                        throw new IllegalArgumentException("Incorrect length for hybrid encoding");
                    }
                    BigInteger x = mo.b_2.e(byArray, 1, fieldLength);
                    BigInteger y = mo.b_2.e(byArray, fieldLength + 1, fieldLength);
                    // Hybrid types carry y's parity in the type byte, 7 needing odd y and 6 even,
                    // and a mismatch is rejected although both coordinates are present.
                    if (y.testBit(0) != (type == 7)) {
                        throw new IllegalArgumentException("Inconsistent Y coordinate in hybrid encoding");
                    }
                    point = curve.j(x, y);
                } else {
                    if (byArray.length != fieldLength * 2 + 1) {
                        throw new IllegalArgumentException("Incorrect length for uncompressed encoding");
                    }
                    point = curve.j(mo.b_2.e(byArray, 1, fieldLength), mo.b_2.e(byArray, fieldLength + 1, fieldLength));
                }
            } else {
                if (byArray.length != fieldLength + 1) {
                    throw new IllegalArgumentException("Incorrect length for compressed encoding");
                }
                // Compressed types 2 and 3 pass their low bit to c as the parity selector for
                // recovering y from x, and the result must pass g(true, true).
                point = curve.c(type & 1, mo.b_2.e(byArray, 1, fieldLength));
                if (!point.g(true, true)) {
                    throw new IllegalArgumentException("Invalid point");
                }
            }
        } else {
            if (byArray.length != 1) {
                throw new IllegalArgumentException("Incorrect length for infinity encoding");
            }
            point = curve.g();
        }
        // A point decoded from a nonzero type must not come out as infinity; only type 0 may yield
        // it.
        if (type == 0) return point;
        if (!point.h()) return point;
        throw new IllegalArgumentException("Invalid infinity encoding");
    }

    // Builds the matrix of x^(2i) reduced modulo the field polynomial.
    public void computeSquaringMatrix() {
        // For e() of 5, rows 0 and 1 keep x^0 and x^2 as built, while rows 2 to 4 send x^4, x^6
        // and x^8 through the division below.
        int degree = ((go.e_2)this.second).e();
        this.third = new go.e_2[degree];
        int row = 0;
        do {
            if (row >= degree >> 1) break;
            int[] coefficients = new int[(row << 1) + 1];
            coefficients[row << 1] = 1;
            ((go.e_2[])this.third)[row] = new go.e_2((go.b_2)this.first, coefficients);
            ++row;
        } while (true);
        row = degree >> 1;
        while (row < degree) {
            int[] coefficients = new int[(row << 1) + 1];
            coefficients[row << 1] = 1;
            go.e_2 monomial = new go.e_2((go.b_2)this.first, coefficients);
            go.e_2[] rows = (go.e_2[])this.third;
            go.e_2 modulus = (go.e_2)this.second;
            int[] dividend = monomial.c;
            int[] divisor = modulus.c;
            int divisorDegree = go.e_2.b(divisor);
            // A modulus with no nonzero coefficient, where b returns -1, cannot divide.
            if (divisorDegree == -1) throw new ArithmeticException("Division by zero");
            int[] remainder = new int[dividend.length];
            int leadIndex = go.e_2.b(divisor);
            int leadCoefficient = leadIndex == -1 ? 0 : divisor[leadIndex];
            int leadInverse = monomial.a.b(leadCoefficient);
            System.arraycopy(dividend, 0, remainder, 0, remainder.length);
            // Long division: each pass multiplies the remainder's leading coefficient by the
            // inverse of the divisor's, shifts the divisor up by the degree gap, scales it and
            // combines it with the remainder via a, until the remainder's top index drops below
            // the divisor's.
            while (divisorDegree <= go.e_2.b(remainder)) {
                go.b_2 field = monomial.a;
                int remainderIndex = go.e_2.b(remainder);
                int factor = field.d(remainderIndex == -1 ? 0 : remainder[remainderIndex], leadInverse);
                int shift = go.e_2.b(remainder) - divisorDegree;
                int divisorIndex = go.e_2.b(divisor);
                int[] shifted;
                if (divisorIndex == -1) {
                    shifted = new int[1];
                } else {
                    shifted = new int[divisorIndex + shift + 1];
                    System.arraycopy(divisor, 0, shifted, shift, divisorIndex + 1);
                }
                remainder = monomial.a(monomial.i(shifted, factor), remainder);
            }
            // Only the remainder is kept; no quotient is formed.
            rows[row] = new go.e_2(monomial.a, remainder);
            ++row;
        }
    }

    /**
     * The squaring matrix must be built first, since the inverse step copies its rows from third.
     */
    public EcdsaCryptoEngine(go.b_2 field, go.e_2 polynomial) {
        this.first = field;
        this.second = polynomial;
        this.computeSquaringMatrix();
        this.computeInverseSquaringMatrix();
    }

    /**
     * Only crypto is required; the keys are stored unchecked, and fourth starts empty so the first
     * getSignature builds the signer.
     */
    public EcdsaCryptoEngine(ko.f_2 crypto, PrivateKey privateKey, PublicKey publicKey) {
        this.fourth = null;
        if (crypto == null) throw new NullPointerException("crypto");
        this.first = crypto;
        this.second = privateKey;
        this.third = publicKey;
    }

    /**
     * Resolves config.h to a curve name and parameters through crypto, rejecting groups v_2.i
     * refuses or that return no parameters, then keeps the config in second, the spec in third and
     * the curve object that decodePoint reads in fourth.
     */
    public EcdsaCryptoEngine(ko.f_2 crypto, w8.a_2 config) {
        int namedGroup = config.h;
        if (!v_2.i(namedGroup)) throw new IllegalArgumentException("NamedGroup not supported: " + v_2.e(namedGroup));
        String curveName = v_2.d(namedGroup);
        ECParameterSpec spec = ko.a_2.a(crypto, new ECGenParameterSpec(curveName));
        if (spec == null) throw new IllegalArgumentException("NamedGroup not supported: " + v_2.e(namedGroup));
        this.first = crypto;
        this.second = config;
        this.third = spec;
        EllipticCurve ellipticCurve = spec.getCurve();
        BigInteger order = spec.getOrder();
        int cofactor = spec.getCofactor();
        ECField field = ellipticCurve.getField();
        BigInteger a = ellipticCurve.getA();
        BigInteger b = ellipticCurve.getB();
        if (field instanceof ECFieldFp) {
            this.fourth = new ln.b_2.d_2(((ECFieldFp)field).getP(), a, b, order, BigInteger.valueOf(cofactor));
            return;
        }
        // Any field that is not ECFieldFp is cast to the binary form.
        ECFieldF2m binaryField = (ECFieldF2m)field;
        int m = binaryField.getM();
        int[] midTerms = binaryField.getMidTermsOfReductionPolynomial();
        // Middle terms of the reduction polynomial are sorted ascending into three slots, a
        // trinomial filling only the first. For example {10, 2, 5} takes the middle branch since 2
        // < 5, giving sorted[0]=2, then 10 is not below 5, giving {2, 5, 10}.
        int[] sorted = new int[3];
        if (midTerms.length == 1) {
            sorted[0] = midTerms[0];
        } else {
            if (midTerms.length != 3) throw new IllegalArgumentException("Only Trinomials and pentanomials supported");
            if (midTerms[0] < midTerms[1] && midTerms[0] < midTerms[2]) {
                sorted[0] = midTerms[0];
                if (midTerms[1] < midTerms[2]) {
                    sorted[1] = midTerms[1];
                    sorted[2] = midTerms[2];
                } else {
                    sorted[1] = midTerms[2];
                    sorted[2] = midTerms[1];
                }
            } else if (midTerms[1] < midTerms[2]) {
                sorted[0] = midTerms[1];
                if (midTerms[0] < midTerms[2]) {
                    sorted[1] = midTerms[0];
                    sorted[2] = midTerms[2];
                } else {
                    sorted[1] = midTerms[2];
                    sorted[2] = midTerms[0];
                }
            } else {
                sorted[0] = midTerms[2];
                if (midTerms[0] < midTerms[1]) {
                    sorted[1] = midTerms[0];
                    sorted[2] = midTerms[1];
                } else {
                    sorted[1] = midTerms[1];
                    sorted[2] = midTerms[0];
                }
            }
        }
        this.fourth = new ln.b_2.c_2(m, sorted[0], sorted[1], sorted[2], a, b, order, BigInteger.valueOf(cofactor));
    }

    /**
     * Only the uncompressed form is emitted: type byte 4, then x and y each padded to their own
     * e() bits in whole bytes. Infinity becomes a single zero byte, the length-1 form decodePoint
     * accepts as type 0.
     */
    public byte[] encodePoint(ln.d_2 point) {
        if (point.h()) {
            return new byte[1];
        }
        // Coordinates come from the k() result rather than the input point.
        ln.d_2 normalized = point.k();
        ln.c_2 x = normalized.b;
        byte[] xBytes = mo.b_2.a((x.e() + 7) / 8, x.s());
        ln.c_2 y = normalized.e();
        byte[] yBytes = mo.b_2.a((y.e() + 7) / 8, y.s());
        byte[] encoding = new byte[xBytes.length + yBytes.length + 1];
        encoding[0] = 4;
        System.arraycopy(xBytes, 0, encoding, 1, xBytes.length);
        System.arraycopy(yBytes, 0, encoding, xBytes.length + 1, yBytes.length);
        return encoding;
    }

    // Depth-first visit that appends nodes after their dependencies.
    public void visit(Object node, ArrayList sorted, HashSet visiting) {
        // Nodes already in sorted are skipped, so a shared dependency appears once; contains is a
        // linear scan of the list.
        if (sorted.contains(node)) return;
        // Meeting a node still on the current path means a cycle; for example A depending on B and
        // B on A throws when the walk returns to A.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList edges = (ArrayList)((h_2)this.second).getOrDefault(node, null);
        if (edges != null) {
            int size = edges.size();
            int index = 0;
            while (index < size) {
                this.visit(edges.get(index), sorted, visiting);
                ++index;
            }
        }
        // A node leaves the path set only after all its edges are done, then joins sorted, so each
        // dependency comes before it.
        visiting.remove(node);
        sorted.add(node);
    }

    /**
     * Only the application context is passed on, so the long-lived instance holds no shorter-lived
     * context.
     */
    public EcdsaCryptoEngine(Context context, y2.a_2 taskExecutor) {
        Context applicationContext = context.getApplicationContext();
        this.first = new a_2(applicationContext, taskExecutor);
        this.second = new b_2(applicationContext, taskExecutor);
        this.third = new e_2(applicationContext, taskExecutor);
        this.fourth = new f_2(applicationContext, taskExecutor);
    }

    /**
     * Captures a throwable as message, class name and a stack trimmed by trimStrategy, wrapping
     * each cause recursively until getCause returns null.
     */
    public EcdsaCryptoEngine(Throwable throwable, w8.b_2 trimStrategy) {
        this.first = throwable.getLocalizedMessage();
        this.second = throwable.getClass().getName();
        this.third = trimStrategy.a(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.fourth = cause != null ? new EcdsaCryptoEngine(cause, trimStrategy) : null;
    }

    /**
     * Synchronization makes concurrent first calls share one instance; later calls return it and
     * ignore their arguments.
     */
    public static synchronized EcdsaCryptoEngine getInstance(Context context, y2.a_2 taskExecutor) {
        if (instance == null) {
            instance = new EcdsaCryptoEngine(context, taskExecutor);
        }
        return instance;
    }

    /**
     * Returns a new y_2 wrapping this instance on each call.
     */
    @Override
    public io.e_2 b() {
        return new y_2(this);
    }

    /**
     * A null from the d1.c_2 store becomes a fresh empty list, which is not written back.
     */
    public ArrayList loadList() {
        ArrayList result;
        ArrayList stored = (ArrayList)((d1.c_2)this.first).b();
        if (stored == null) {
            result = new ArrayList();
            return result;
        }
        result = stored;
        return result;
    }

    public void saveList(ArrayList arrayList) {
        arrayList.clear();
        ((d1.c_2)this.first).a(arrayList);
    }
}
