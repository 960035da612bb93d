/*
 * Copies, serializes and parses the same 94 string fields of AdInfoFields: a through z, A through
 * Z, a0 through z0, and A0 through P0. merge fills each field of a base object from a second
 * object when that object has a non-empty value, then from a fallback string when the field is
 * still empty. toJson writes a chosen subset of the fields to a JSON string, picking each field by
 * testing the caller's type bits against a per-field mask. fromJson parses a JSON string and
 * copies each non-empty value into the target unless its key is on an exclusion list. Every JSON
 * key is produced at run time by decrypt_string.decrypt from an int array, so no key appears as a
 * literal.
 */
package com.qq.e.comm.plugin.e;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three operations over one fixed set of fields of AdInfoFields: merging with a fallback string, writing to
 * JSON selected by a bitmask, and reading from JSON with an exclusion list. All three read or
 * assign the fields directly on the objects passed in, and nothing here makes a copy.
 */
public final class AdInfoFieldCodec implements com.qq.e.comm.plugin.e.l.IAdInfoFieldCodec {
    /**
     * Resolves each field with the priority mInfo, then bInfo, then defaultStr, and writes the
     * winner into bInfo, so bInfo changes in place and mInfo is only read. Emptiness means
     * TextUtils.isEmpty, which is true for null or a zero-length string, so a lone space still
     * counts as a value and wins. When defaultStr is non-empty, all 94 fields of the returned
     * object are non-empty afterwards.
     */
    @Override
    public AdInfoFields merge(AdInfoFields bInfo, AdInfoFields mInfo, String defaultStr) {
        // If either argument is null, the method returns null before any field is read or written,
        // so there is never a partial merge and bInfo keeps all its values.
        if (bInfo == null || mInfo == null) {
            return null;
        }

        // Every block below reuses this one scratch variable and reads it right after assigning
        // it, so no value carries over from one field to the next.
        String v;
        // 1
        v = mInfo.a;
        // Worked case for field a: bInfo.a "x" with mInfo.a "y" gives "y"; bInfo.a "x" with
        // mInfo.a "" keeps "x"; both null gives defaultStr.
        if (!TextUtils.isEmpty(v)) {
            bInfo.a = v;
        }
        // This test runs after the copy, so it sees any value just taken from mInfo, and a field
        // filled from mInfo never receives the fallback.
        if (TextUtils.isEmpty(bInfo.a)) {
            bInfo.a = defaultStr;
        }
        // 2
        v = mInfo.b;
        if (!TextUtils.isEmpty(v)) {
            bInfo.b = v;
        }
        if (TextUtils.isEmpty(bInfo.b)) {
            bInfo.b = defaultStr;
        }
        // 3
        v = mInfo.c;
        // TextUtils.isEmpty does not treat a single space as empty, so mInfo.c " " replaces a
        // non-empty bInfo.c and also blocks the fallback; nothing in this method trims values.
        if (!TextUtils.isEmpty(v)) {
            bInfo.c = v;
        }
        if (TextUtils.isEmpty(bInfo.c)) {
            bInfo.c = defaultStr;
        }
        // 4
        v = mInfo.d;
        if (!TextUtils.isEmpty(v)) {
            bInfo.d = v;
        }
        // If defaultStr is null, this assignment can turn "" into null: bInfo.d "", mInfo.d null
        // and defaultStr null leave bInfo.d null. A zero-length defaultStr likewise leaves the
        // field empty.
        if (TextUtils.isEmpty(bInfo.d)) {
            bInfo.d = defaultStr;
        }
        // 5
        v = mInfo.e;
        if (!TextUtils.isEmpty(v)) {
            bInfo.e = v;
        }
        if (TextUtils.isEmpty(bInfo.e)) {
            bInfo.e = defaultStr;
        }
        // 6
        v = mInfo.f;
        // The same object may be passed as both bInfo and mInfo. The copy then writes a field onto
        // itself and only the fallback has any effect, so merge(x, x, d) just fills the empty
        // fields of x with d.
        if (!TextUtils.isEmpty(v)) {
            bInfo.f = v;
        }
        if (TextUtils.isEmpty(bInfo.f)) {
            bInfo.f = defaultStr;
        }
        // 7
        v = mInfo.g;
        if (!TextUtils.isEmpty(v)) {
            bInfo.g = v;
        }
        if (TextUtils.isEmpty(bInfo.g)) {
            bInfo.g = defaultStr;
        }
        // 8
        v = mInfo.h;
        // The blocks touch disjoint fields, and none can throw once both objects are known to be
        // non-null. Their order therefore changes nothing, and every field is processed on each
        // call.
        if (!TextUtils.isEmpty(v)) {
            bInfo.h = v;
        }
        if (TextUtils.isEmpty(bInfo.h)) {
            bInfo.h = defaultStr;
        }
        // 9
        v = mInfo.i;
        if (!TextUtils.isEmpty(v)) {
            bInfo.i = v;
        }
        if (TextUtils.isEmpty(bInfo.i)) {
            bInfo.i = defaultStr;
        }
        // 10
        v = mInfo.j;
        if (!TextUtils.isEmpty(v)) {
            bInfo.j = v;
        }
        if (TextUtils.isEmpty(bInfo.j)) {
            bInfo.j = defaultStr;
        }
        // 11
        v = mInfo.k;
        if (!TextUtils.isEmpty(v)) {
            bInfo.k = v;
        }
        if (TextUtils.isEmpty(bInfo.k)) {
            bInfo.k = defaultStr;
        }
        // 12
        v = mInfo.l;
        // The fallback applies per field, not per object. With bInfo.l "", bInfo.k "7" and nothing
        // in mInfo, only l takes defaultStr, while k keeps "7".
        if (!TextUtils.isEmpty(v)) {
            bInfo.l = v;
        }
        if (TextUtils.isEmpty(bInfo.l)) {
            bInfo.l = defaultStr;
        }
        // 13
        v = mInfo.m;
        if (!TextUtils.isEmpty(v)) {
            bInfo.m = v;
        }
        if (TextUtils.isEmpty(bInfo.m)) {
            bInfo.m = defaultStr;
        }
        // 14
        v = mInfo.n;
        if (!TextUtils.isEmpty(v)) {
            bInfo.n = v;
        }
        if (TextUtils.isEmpty(bInfo.n)) {
            bInfo.n = defaultStr;
        }
        // 15
        v = mInfo.o;
        if (!TextUtils.isEmpty(v)) {
            bInfo.o = v;
        }
        if (TextUtils.isEmpty(bInfo.o)) {
            bInfo.o = defaultStr;
        }
        // 16
        v = mInfo.p;
        if (!TextUtils.isEmpty(v)) {
            bInfo.p = v;
        }
        if (TextUtils.isEmpty(bInfo.p)) {
            bInfo.p = defaultStr;
        }
        // 17
        v = mInfo.q;
        if (!TextUtils.isEmpty(v)) {
            bInfo.q = v;
        }
        if (TextUtils.isEmpty(bInfo.q)) {
            bInfo.q = defaultStr;
        }
        // 18
        v = mInfo.r;
        // An empty bInfo.r with a non-empty mInfo.r, say null and "5", becomes "5" through the
        // copy alone, and the fallback test that follows finds it non-empty.
        if (!TextUtils.isEmpty(v)) {
            bInfo.r = v;
        }
        if (TextUtils.isEmpty(bInfo.r)) {
            bInfo.r = defaultStr;
        }
        // 19
        v = mInfo.s;
        if (!TextUtils.isEmpty(v)) {
            bInfo.s = v;
        }
        if (TextUtils.isEmpty(bInfo.s)) {
            bInfo.s = defaultStr;
        }
        // 20
        v = mInfo.t;
        if (!TextUtils.isEmpty(v)) {
            bInfo.t = v;
        }
        if (TextUtils.isEmpty(bInfo.t)) {
            bInfo.t = defaultStr;
        }
        // 21
        v = mInfo.u;
        if (!TextUtils.isEmpty(v)) {
            bInfo.u = v;
        }
        if (TextUtils.isEmpty(bInfo.u)) {
            bInfo.u = defaultStr;
        }
        // 22
        v = mInfo.v;
        if (!TextUtils.isEmpty(v)) {
            bInfo.v = v;
        }
        if (TextUtils.isEmpty(bInfo.v)) {
            bInfo.v = defaultStr;
        }
        // 23
        v = mInfo.w;
        if (!TextUtils.isEmpty(v)) {
            bInfo.w = v;
        }
        if (TextUtils.isEmpty(bInfo.w)) {
            bInfo.w = defaultStr;
        }
        // 24
        v = mInfo.x;
        if (!TextUtils.isEmpty(v)) {
            bInfo.x = v;
        }
        if (TextUtils.isEmpty(bInfo.x)) {
            bInfo.x = defaultStr;
        }
        // 25
        v = mInfo.y;
        if (!TextUtils.isEmpty(v)) {
            bInfo.y = v;
        }
        if (TextUtils.isEmpty(bInfo.y)) {
            bInfo.y = defaultStr;
        }
        // 26
        v = mInfo.z;
        // Worked case for a field missing on both sides: bInfo.z null, mInfo.z "" and defaultStr
        // "0" give bInfo.z "0". An empty string in mInfo never overwrites anything.
        if (!TextUtils.isEmpty(v)) {
            bInfo.z = v;
        }
        if (TextUtils.isEmpty(bInfo.z)) {
            bInfo.z = defaultStr;
        }
        // 27
        v = mInfo.A;
        // mInfo wins over bInfo even when both hold non-empty values: bInfo.A "1" and mInfo.A "2"
        // yield "2", because the two values are never compared.
        if (!TextUtils.isEmpty(v)) {
            bInfo.A = v;
        }
        if (TextUtils.isEmpty(bInfo.A)) {
            bInfo.A = defaultStr;
        }
        // 28
        v = mInfo.B;
        if (!TextUtils.isEmpty(v)) {
            bInfo.B = v;
        }
        if (TextUtils.isEmpty(bInfo.B)) {
            bInfo.B = defaultStr;
        }
        // 29
        v = mInfo.C;
        if (!TextUtils.isEmpty(v)) {
            bInfo.C = v;
        }
        if (TextUtils.isEmpty(bInfo.C)) {
            bInfo.C = defaultStr;
        }
        // 30
        v = mInfo.D;
        if (!TextUtils.isEmpty(v)) {
            bInfo.D = v;
        }
        if (TextUtils.isEmpty(bInfo.D)) {
            bInfo.D = defaultStr;
        }
        // 31
        v = mInfo.E;
        if (!TextUtils.isEmpty(v)) {
            bInfo.E = v;
        }
        if (TextUtils.isEmpty(bInfo.E)) {
            bInfo.E = defaultStr;
        }
        // 32
        v = mInfo.F;
        if (!TextUtils.isEmpty(v)) {
            bInfo.F = v;
        }
        if (TextUtils.isEmpty(bInfo.F)) {
            bInfo.F = defaultStr;
        }
        // 33
        v = mInfo.G;
        if (!TextUtils.isEmpty(v)) {
            bInfo.G = v;
        }
        if (TextUtils.isEmpty(bInfo.G)) {
            bInfo.G = defaultStr;
        }
        // 34
        v = mInfo.H;
        if (!TextUtils.isEmpty(v)) {
            bInfo.H = v;
        }
        if (TextUtils.isEmpty(bInfo.H)) {
            bInfo.H = defaultStr;
        }
        // 35
        v = mInfo.I;
        if (!TextUtils.isEmpty(v)) {
            bInfo.I = v;
        }
        if (TextUtils.isEmpty(bInfo.I)) {
            bInfo.I = defaultStr;
        }
        // 36
        v = mInfo.J;
        if (!TextUtils.isEmpty(v)) {
            bInfo.J = v;
        }
        if (TextUtils.isEmpty(bInfo.J)) {
            bInfo.J = defaultStr;
        }
        // 37
        v = mInfo.K;
        if (!TextUtils.isEmpty(v)) {
            bInfo.K = v;
        }
        if (TextUtils.isEmpty(bInfo.K)) {
            bInfo.K = defaultStr;
        }
        // 38
        v = mInfo.L;
        if (!TextUtils.isEmpty(v)) {
            bInfo.L = v;
        }
        if (TextUtils.isEmpty(bInfo.L)) {
            bInfo.L = defaultStr;
        }
        // 39
        v = mInfo.M;
        if (!TextUtils.isEmpty(v)) {
            bInfo.M = v;
        }
        if (TextUtils.isEmpty(bInfo.M)) {
            bInfo.M = defaultStr;
        }
        // 40
        v = mInfo.N;
        if (!TextUtils.isEmpty(v)) {
            bInfo.N = v;
        }
        if (TextUtils.isEmpty(bInfo.N)) {
            bInfo.N = defaultStr;
        }
        // 41
        v = mInfo.O;
        if (!TextUtils.isEmpty(v)) {
            bInfo.O = v;
        }
        if (TextUtils.isEmpty(bInfo.O)) {
            bInfo.O = defaultStr;
        }
        // 42
        v = mInfo.P;
        if (!TextUtils.isEmpty(v)) {
            bInfo.P = v;
        }
        if (TextUtils.isEmpty(bInfo.P)) {
            bInfo.P = defaultStr;
        }
        // 43
        v = mInfo.Q;
        if (!TextUtils.isEmpty(v)) {
            bInfo.Q = v;
        }
        if (TextUtils.isEmpty(bInfo.Q)) {
            bInfo.Q = defaultStr;
        }
        // 44
        v = mInfo.R;
        if (!TextUtils.isEmpty(v)) {
            bInfo.R = v;
        }
        if (TextUtils.isEmpty(bInfo.R)) {
            bInfo.R = defaultStr;
        }
        // 45
        v = mInfo.S;
        if (!TextUtils.isEmpty(v)) {
            bInfo.S = v;
        }
        if (TextUtils.isEmpty(bInfo.S)) {
            bInfo.S = defaultStr;
        }
        // 46
        v = mInfo.T;
        // No block in this method assigns to mInfo, so after the call it still holds the same
        // values and can feed another merge.
        if (!TextUtils.isEmpty(v)) {
            bInfo.T = v;
        }
        if (TextUtils.isEmpty(bInfo.T)) {
            bInfo.T = defaultStr;
        }
        // 47
        v = mInfo.U;
        if (!TextUtils.isEmpty(v)) {
            bInfo.U = v;
        }
        if (TextUtils.isEmpty(bInfo.U)) {
            bInfo.U = defaultStr;
        }
        // 48
        v = mInfo.V;
        if (!TextUtils.isEmpty(v)) {
            bInfo.V = v;
        }
        if (TextUtils.isEmpty(bInfo.V)) {
            bInfo.V = defaultStr;
        }
        // 49
        v = mInfo.W;
        if (!TextUtils.isEmpty(v)) {
            bInfo.W = v;
        }
        if (TextUtils.isEmpty(bInfo.W)) {
            bInfo.W = defaultStr;
        }
        // 50
        v = mInfo.X;
        if (!TextUtils.isEmpty(v)) {
            bInfo.X = v;
        }
        if (TextUtils.isEmpty(bInfo.X)) {
            bInfo.X = defaultStr;
        }
        // 51
        v = mInfo.Y;
        if (!TextUtils.isEmpty(v)) {
            bInfo.Y = v;
        }
        if (TextUtils.isEmpty(bInfo.Y)) {
            bInfo.Y = defaultStr;
        }
        // 52
        v = mInfo.Z;
        if (!TextUtils.isEmpty(v)) {
            bInfo.Z = v;
        }
        if (TextUtils.isEmpty(bInfo.Z)) {
            bInfo.Z = defaultStr;
        }
        // 53
        v = mInfo.a0;
        // Fields with a 0 suffix follow the same rule. Here bInfo.a0 "p", mInfo.a0 null and
        // defaultStr "q" keep "p", because the fallback applies only to a field that is still
        // empty after the copy.
        if (!TextUtils.isEmpty(v)) {
            bInfo.a0 = v;
        }
        if (TextUtils.isEmpty(bInfo.a0)) {
            bInfo.a0 = defaultStr;
        }
        // 54
        v = mInfo.b0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.b0 = v;
        }
        if (TextUtils.isEmpty(bInfo.b0)) {
            bInfo.b0 = defaultStr;
        }
        // 55
        v = mInfo.c0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.c0 = v;
        }
        if (TextUtils.isEmpty(bInfo.c0)) {
            bInfo.c0 = defaultStr;
        }
        // 56
        v = mInfo.d0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.d0 = v;
        }
        if (TextUtils.isEmpty(bInfo.d0)) {
            bInfo.d0 = defaultStr;
        }
        // 57
        v = mInfo.e0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.e0 = v;
        }
        if (TextUtils.isEmpty(bInfo.e0)) {
            bInfo.e0 = defaultStr;
        }
        // 58
        v = mInfo.f0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.f0 = v;
        }
        if (TextUtils.isEmpty(bInfo.f0)) {
            bInfo.f0 = defaultStr;
        }
        // 59
        v = mInfo.g0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.g0 = v;
        }
        if (TextUtils.isEmpty(bInfo.g0)) {
            bInfo.g0 = defaultStr;
        }
        // 60
        v = mInfo.h0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.h0 = v;
        }
        if (TextUtils.isEmpty(bInfo.h0)) {
            bInfo.h0 = defaultStr;
        }
        // 61
        v = mInfo.i0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.i0 = v;
        }
        if (TextUtils.isEmpty(bInfo.i0)) {
            bInfo.i0 = defaultStr;
        }
        // 62
        v = mInfo.j0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.j0 = v;
        }
        if (TextUtils.isEmpty(bInfo.j0)) {
            bInfo.j0 = defaultStr;
        }
        // 63
        v = mInfo.k0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.k0 = v;
        }
        if (TextUtils.isEmpty(bInfo.k0)) {
            bInfo.k0 = defaultStr;
        }
        // 64
        v = mInfo.l0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.l0 = v;
        }
        if (TextUtils.isEmpty(bInfo.l0)) {
            bInfo.l0 = defaultStr;
        }
        // 65
        v = mInfo.m0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.m0 = v;
        }
        if (TextUtils.isEmpty(bInfo.m0)) {
            bInfo.m0 = defaultStr;
        }
        // 66
        v = mInfo.n0;
        // A defaultStr that equals a real value cannot be told apart afterwards: with defaultStr
        // "-", an empty bInfo.n0 and a genuine "-" from mInfo both end as "-".
        if (!TextUtils.isEmpty(v)) {
            bInfo.n0 = v;
        }
        if (TextUtils.isEmpty(bInfo.n0)) {
            bInfo.n0 = defaultStr;
        }
        // 67
        v = mInfo.o0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.o0 = v;
        }
        if (TextUtils.isEmpty(bInfo.o0)) {
            bInfo.o0 = defaultStr;
        }
        // 68
        v = mInfo.p0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.p0 = v;
        }
        if (TextUtils.isEmpty(bInfo.p0)) {
            bInfo.p0 = defaultStr;
        }
        // 69
        v = mInfo.q0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.q0 = v;
        }
        if (TextUtils.isEmpty(bInfo.q0)) {
            bInfo.q0 = defaultStr;
        }
        // 70
        v = mInfo.r0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.r0 = v;
        }
        if (TextUtils.isEmpty(bInfo.r0)) {
            bInfo.r0 = defaultStr;
        }
        // 71
        v = mInfo.s0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.s0 = v;
        }
        if (TextUtils.isEmpty(bInfo.s0)) {
            bInfo.s0 = defaultStr;
        }
        // 72
        v = mInfo.t0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.t0 = v;
        }
        if (TextUtils.isEmpty(bInfo.t0)) {
            bInfo.t0 = defaultStr;
        }
        // 73
        v = mInfo.u0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.u0 = v;
        }
        if (TextUtils.isEmpty(bInfo.u0)) {
            bInfo.u0 = defaultStr;
        }
        // 74
        v = mInfo.v0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.v0 = v;
        }
        if (TextUtils.isEmpty(bInfo.v0)) {
            bInfo.v0 = defaultStr;
        }
        // 75
        v = mInfo.w0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.w0 = v;
        }
        if (TextUtils.isEmpty(bInfo.w0)) {
            bInfo.w0 = defaultStr;
        }
        // 76
        v = mInfo.x0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.x0 = v;
        }
        if (TextUtils.isEmpty(bInfo.x0)) {
            bInfo.x0 = defaultStr;
        }
        // 77
        v = mInfo.y0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.y0 = v;
        }
        if (TextUtils.isEmpty(bInfo.y0)) {
            bInfo.y0 = defaultStr;
        }
        // 78
        v = mInfo.z0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.z0 = v;
        }
        if (TextUtils.isEmpty(bInfo.z0)) {
            bInfo.z0 = defaultStr;
        }
        // 79
        v = mInfo.A0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.A0 = v;
        }
        if (TextUtils.isEmpty(bInfo.A0)) {
            bInfo.A0 = defaultStr;
        }
        // 80
        v = mInfo.B0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.B0 = v;
        }
        if (TextUtils.isEmpty(bInfo.B0)) {
            bInfo.B0 = defaultStr;
        }
        // 81
        v = mInfo.C0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.C0 = v;
        }
        if (TextUtils.isEmpty(bInfo.C0)) {
            bInfo.C0 = defaultStr;
        }
        // 82
        v = mInfo.D0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.D0 = v;
        }
        if (TextUtils.isEmpty(bInfo.D0)) {
            bInfo.D0 = defaultStr;
        }
        // 83
        v = mInfo.E0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.E0 = v;
        }
        if (TextUtils.isEmpty(bInfo.E0)) {
            bInfo.E0 = defaultStr;
        }
        // 84
        v = mInfo.F0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.F0 = v;
        }
        if (TextUtils.isEmpty(bInfo.F0)) {
            bInfo.F0 = defaultStr;
        }
        // 85
        v = mInfo.G0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.G0 = v;
        }
        if (TextUtils.isEmpty(bInfo.G0)) {
            bInfo.G0 = defaultStr;
        }
        // 86
        v = mInfo.H0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.H0 = v;
        }
        if (TextUtils.isEmpty(bInfo.H0)) {
            bInfo.H0 = defaultStr;
        }
        // 87
        v = mInfo.I0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.I0 = v;
        }
        if (TextUtils.isEmpty(bInfo.I0)) {
            bInfo.I0 = defaultStr;
        }
        // 88
        v = mInfo.J0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.J0 = v;
        }
        if (TextUtils.isEmpty(bInfo.J0)) {
            bInfo.J0 = defaultStr;
        }
        // 89
        v = mInfo.K0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.K0 = v;
        }
        if (TextUtils.isEmpty(bInfo.K0)) {
            bInfo.K0 = defaultStr;
        }
        // 90
        v = mInfo.L0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.L0 = v;
        }
        if (TextUtils.isEmpty(bInfo.L0)) {
            bInfo.L0 = defaultStr;
        }
        // 91
        v = mInfo.M0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.M0 = v;
        }
        if (TextUtils.isEmpty(bInfo.M0)) {
            bInfo.M0 = defaultStr;
        }
        // 92
        v = mInfo.N0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.N0 = v;
        }
        if (TextUtils.isEmpty(bInfo.N0)) {
            bInfo.N0 = defaultStr;
        }
        // 93
        v = mInfo.O0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.O0 = v;
        }
        if (TextUtils.isEmpty(bInfo.O0)) {
            bInfo.O0 = defaultStr;
        }
        // 94
        v = mInfo.P0;
        if (!TextUtils.isEmpty(v)) {
            bInfo.P0 = v;
        }
        // This is the last of the 94 fields, in the same a-to-P0 order that toJson and fromJson
        // follow. A new field of AdInfoFields needs a block here and in both of those methods, or
        // it will be merged but never written or read.
        if (TextUtils.isEmpty(bInfo.P0)) {
            bInfo.P0 = defaultStr;
        }
        // The reference that came in as bInfo is returned, so the caller can use bInfo directly. A
        // null return only signals a null argument.
        return bInfo;
    }

    /**
     * Builds a JSON object from the fields whose mask shares at least one bit with type, then
     * returns its text. The masks are 0x2, 0x3, 0x4 and 0x7, so only the three low bits of type
     * matter. Type 1 selects the 25 fields under 0x3 and the 28 under 0x7. Type 2 adds the 38
     * under 0x2 to those, for 91. Type 4 selects the 28 under 0x7 plus the 3 under 0x4, and types
     * 6 and 7 select all 94. Each count is an upper bound, since null values are left out.
     */
    @Override
    public String toJson(AdInfoFields adInfo, int type) {
        // A fresh object is built on each call, so repeated calls never accumulate entries. If
        // type has no bit of 0x7 set, for example 0 or 8, no test passes, adInfo is never read,
        // and the text of an empty object is returned.
        JSONObject json = new JSONObject();
        // the first failing put stops all further puts
        try {
            // The masks are positive, so type & mask is never negative and the test simply asks
            // whether type shares a bit with the mask. A negative type such as -1 has all three
            // low bits set and selects every field. A null adInfo throws NullPointerException at
            // the first selected field, and the JSONException handler below does not catch it.
            if ((type & 0x2) > 0) {
                // putOpt leaves a null field out, so reading the JSON back keeps the target's
                // value for it.
                json.putOpt(decrypt_string.decrypt(new int[]{4631, 112}), adInfo.a);
            }
            // Every field under 0x2 depends on the bit of value 2. Types 2, 3, 6 and 7 write a
            // through j together, and types 0, 1, 4 and 5 write none of them.
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{27813, 214, 198}), adInfo.b);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{61763, 38, 32}), adInfo.c);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{44407, 22, 22}), adInfo.d);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{23719, 198, 197}), adInfo.e);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{57543, 165, 166}), adInfo.f);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{19840, 226, 226}), adInfo.g);
            }
            if ((type & 0x2) > 0) {
                // Only null is skipped. An empty string is still written as a key with value "",
                // which a reader that tests with TextUtils.isEmpty, as fromJson does, treats as
                // absent.
                json.putOpt(decrypt_string.decrypt(new int[]{40117, 209}), adInfo.h);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{19127, 199}), adInfo.i);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{61361, 215}), adInfo.j);
            }
            // This is the first field under 0x3, which passes when type has the bit of value 1 or
            // the bit of value 2. Type 1 gives 1 & 3 = 1 and writes k; type 4 gives 4 & 3 = 0 and
            // skips it.
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{48193, 37, 32}), adInfo.k);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{13321, 109, 107}), adInfo.l);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{54292, 112, 108}), adInfo.m);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{61750, 82, 79}), adInfo.n);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{3600, 98, 113}), adInfo.o);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{17218, 48, 32}), adInfo.p);
            }
            // The mask drops back to 0x2 here, so type 1 leaves out q and r even though it writes
            // the fields on either side. The masks do not follow simple ranges of fields, so each
            // line has to be read on its own.
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{4102, 114, 118}), adInfo.q);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{20520, 92, 91}), adInfo.r);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{58476, 26, 31}), adInfo.s);
            }
            // Fields s through v are under 0x3, so type 1 or type 2 on its own writes all four,
            // while type 4 drops them.
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{48129, 101, 113, 111}), adInfo.t);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{46996, 247, 230}), adInfo.u);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{21242, 136, 142}), adInfo.v);
            }
            // This is the first field under 0x7, which passes for any of the three low bits. Types
            // 1, 2 and 4 all write w, while type 8 gives 8 & 7 = 0 and skips it.
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{19667, 163, 164}), adInfo.w);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{22895, 31, 7}), adInfo.x);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{44227, 165, 164}), adInfo.y);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{65167, 236, 224}), adInfo.z);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{51637, 198, 217}), adInfo.A);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{20040, 48, 33}), adInfo.B);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{55010, 139, 129}), adInfo.C);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{7144, 157, 139}), adInfo.D);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{35474, 251, 246}), adInfo.E);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{18686, 141, 142}), adInfo.F);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{14649, 73, 82}), adInfo.G);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{5314, 177, 171}), adInfo.H);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{64796, 127, 116}), adInfo.I);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{33463, 214, 196}), adInfo.J);
            }
            if ((type & 0x7) > 0) {
                // J through M share 0x7. When two puts use equal keys, the later put replaces the
                // earlier one, so every key in this method must stay distinct for each field to
                // get its own entry.
                json.putOpt(decrypt_string.decrypt(new int[]{26666, 73, 90, 65}), adInfo.K);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{49894, 133, 149, 143}),  adInfo.L);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{29892, 167, 165, 183}),  adInfo.M);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{32470, 174, 185}),  adInfo.N);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{16200, 49, 39}), adInfo.O);
            }
            // From N to S, P is the only field under 0x2 alone. It needs the bit of value 2, while
            // its neighbours N, O and Q also accept the bit of value 1.
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{29245, 89, 77}), adInfo.P);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{28842, 195, 199, 207, 195}), adInfo.Q);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{3698, 6, 22}), adInfo.R);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{33226, 165, 174}), adInfo.S);
            }
            // T, U and V are the only fields under 0x4 alone, so they are the only ones that need
            // the bit of value 4. Type 4 writes them; type 3 gives 3 & 4 = 0 and does not.
            if ((type & 0x4) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{49925, 103, 119}), adInfo.T);
            }
            if ((type & 0x4) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{5729, 12, 7}), adInfo.U);
            }
            if ((type & 0x4) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{4363, 99, 124}), adInfo.V);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{45281, 149, 136, 133}), adInfo.W);
            }
            // X, Y, Z and a0 form a run under 0x2, written only when type has the bit of value 2.
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{57108, 96, 98}), adInfo.X);
            }
            if ((type & 0x2) > 0) {
                // Each key comes from its own decrypt call at the moment of the put, so every key
                // is recomputed on each call to toJson instead of being kept in a field.
                json.putOpt(decrypt_string.decrypt(new int[]{62053, 6, 9, 12, 6, 14, 58, 4, 23, 0, 4}), adInfo.Y);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{21756, 159, 147, 145, 140, 147}), adInfo.Z);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{64322, 33, 49, 36}), adInfo.a0);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{23905, 18, 27}), adInfo.b0);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{18362, 204, 202}), adInfo.c0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{58861, 149}), adInfo.d0);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{58289, 194, 214}), adInfo.e0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{4864, 115, 108, 100}), adInfo.f0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{50863, 206, 194}), adInfo.g0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{23196, 242, 228}), adInfo.h0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{49748, 58, 45}), adInfo.i0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{6137, 151, 131}), adInfo.j0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{28575, 241, 235}), adInfo.k0);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{44783, 140, 142}), adInfo.l0);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{30516, 70, 67, 80}), adInfo.m0);
            }
            // n0 through s0 form a run of six fields under 0x7, written for any type that has one
            // of the three low bits set.
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{567, 90, 82, 83, 94, 86, 104, 82, 79, 67}),  adInfo.n0);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{58307, 161, 165, 173}), adInfo.o0);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{9460, 150, 146, 155, 154}), adInfo.p0);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{6666, 121, 103}), adInfo.q0);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{29711, 102, 97}), adInfo.r0);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{31857, 1, 18, 2}), adInfo.s0);
            }
            // t0 uses 0x3 between two fields under 0x7, so type 4 skips t0 but writes s0 and u0.
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{50055, 244, 226}), adInfo.t0);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{42916, 192, 203}), adInfo.u0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{49981, 92, 94}), adInfo.v0);
            }
            if ((type & 0x7) > 0) {
                // w0 is under 0x7 while its neighbours v0 and x0 are under 0x2, so type 1 writes
                // w0 and neither neighbour.
                json.putOpt(decrypt_string.decrypt(new int[]{22, 121, 98}), adInfo.w0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{33546, 110, 121, 108}), adInfo.x0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{27469, 63, 44, 44}), adInfo.y0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{57775, 221, 206, 205}), adInfo.z0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{7852, 200, 223, 207, 194}), adInfo.A0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{42502, 115, 117, 96}), adInfo.B0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{38079, 205, 221, 222}), adInfo.C0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{49229, 63, 47, 47}), adInfo.D0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{27956, 65, 71, 87, 90}), adInfo.E0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{45952, 230, 227}), adInfo.F0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{5533, 251, 254, 254}), adInfo.G0);
            }
            // Among x0 through K0, H0 alone accepts the bit of value 1, so type 1 writes H0 and
            // none of the other 13 fields in that run.
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{3031, 190, 185, 178, 175}), adInfo.H0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{60868, 167, 178, 173}), adInfo.I0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{61979, 110, 114, 111}), adInfo.J0);
            }
            if ((type & 0x2) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{21772, 111, 107, 100, 111, 96}), adInfo.K0);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{41298, 55, 42, 34, 59, 54}), adInfo.L0);
            }
            if ((type & 0x7) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{1903, 10, 23, 31, 25, 14, 3, 26, 10}), adInfo.M0);
            }
            // The last three fields, N0, O0 and P0, are under 0x3. Type 4 therefore ends its
            // output with L0 and M0, while types 1 and 2 include these three.
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{13022, 170, 189}), adInfo.N0);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{54474, 163, 184}), adInfo.O0);
            }
            if ((type & 0x3) > 0) {
                json.putOpt(decrypt_string.decrypt(new int[]{17313, 211, 209, 213}), adInfo.P0);
            }
        } catch (JSONException e) {
            // A JSONException is only printed. Execution falls through to the return, so the
            // caller gets the text of whatever was put before the failure and cannot tell it from
            // a complete result.
            e.printStackTrace();
        }

        // JSONObject.toString produces compact text with no added whitespace, and escapes quotes
        // and control characters inside value strings.
        return json.toString();
    }

    /**
     * Parses cjson and, for each of the 94 fields, copies the value under that field's key into
     * adInfo when the value is non-empty and the key is not in exceptKey; all other fields keep
     * what adInfo already held. Unlike merge, there is no fallback value, so an absent key never
     * clears or fills a field. exceptKey is matched with List.contains, which uses equals, so
     * matching is exact and case-sensitive, and duplicates in the list change nothing.
     */
    @Override
    public void fromJson(String cjson, AdInfoFields adInfo, List<String> exceptKey) {
        // The first 22 keys are decrypted before the null check and numbered in reverse: jsKey_p21
        // feeds field a and jsKey_p0 feeds field v, as the block markers below show.
        String jsKey_p0 = decrypt_string.decrypt(new int[]{31191, 165, 163});
        String jsKey_p1 = decrypt_string.decrypt(new int[]{46775, 212, 197});
        String jsKey_p2 = decrypt_string.decrypt(new int[]{59726, 42, 62, 32});
        String jsKey_p3 = decrypt_string.decrypt(new int[]{9930, 188, 185});
        String jsKey_p4 = decrypt_string.decrypt(new int[]{39320, 236, 235});
        String jsKey_p5 = decrypt_string.decrypt(new int[]{49221, 49, 53});
        String jsKey_p6 = decrypt_string.decrypt(new int[]{32814, 92, 76});
        String jsKey_p7 = decrypt_string.decrypt(new int[]{54052, 86, 69});
        String jsKey_p8 = decrypt_string.decrypt(new int[]{43394, 230, 251});
        String jsKey_p9 = decrypt_string.decrypt(new int[]{36404, 80, 76});
        String jsKey_p10 = decrypt_string.decrypt(new int[]{65006, 138, 140});
        String jsKey_p11 = decrypt_string.decrypt(new int[]{1224, 172, 169});
        String jsKey_p12 = decrypt_string.decrypt(new int[]{36234, 236});
        String jsKey_p13 = decrypt_string.decrypt(new int[]{27992, 40});
        String jsKey_p14 = decrypt_string.decrypt(new int[]{12883, 55});
        String jsKey_p15 = decrypt_string.decrypt(new int[]{13835, 105, 105});
        String jsKey_p16 = decrypt_string.decrypt(new int[]{3336, 106, 105});
        String jsKey_p17 = decrypt_string.decrypt(new int[]{42739, 146, 145});
        String jsKey_p18 = decrypt_string.decrypt(new int[]{17318, 199, 199});
        String jsKey_p19 = decrypt_string.decrypt(new int[]{28117, 176, 182});
        String jsKey_p20 = decrypt_string.decrypt(new int[]{63624, 251, 235});
        String jsKey_p21 = decrypt_string.decrypt(new int[]{14757, 194});
        // A null cjson or adInfo returns with nothing changed. exceptKey is not checked here and
        // is read only inside the blocks.
        if (cjson == null || adInfo == null) {
            return;
        }
        try {
            // A malformed string makes this constructor throw JSONException before any field is
            // assigned, so on a parse error adInfo is left wholly unchanged. optString does not
            // throw, so once this line succeeds every block runs.
            JSONObject json = new JSONObject(cjson);
            String v;
            // p21
            v = json.optString(jsKey_p21);
            // optString returns an empty string for a missing key, so the emptiness test leaves
            // the field as it was. Because && stops at the first false operand, exceptKey.contains
            // runs only for a non-empty value. A null exceptKey therefore works while every value
            // read is empty, but throws NullPointerException at the first non-empty one, outside
            // the JSONException handler.
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p21)) {
                // Worked case: cjson holding "q" under jsKey_p21 with an empty exceptKey sets
                // adInfo.a to "q". The same cjson with jsKey_p21 in exceptKey leaves adInfo.a
                // unchanged.
                adInfo.a = v;
            }
            // p20
            v = json.optString(jsKey_p20);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p20)) {
                adInfo.b = v;
            }
            // p19
            v = json.optString(jsKey_p19);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p19)) {
                adInfo.c = v;
            }
            // p18
            v = json.optString(jsKey_p18);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p18)) {
                adInfo.d = v;
            }
            // p17
            v = json.optString(jsKey_p17);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p17)) {
                adInfo.e = v;
            }
            // p16
            v = json.optString(jsKey_p16);
            // Once both tests pass, the value overwrites without any check against what adInfo.f
            // held, so "a" in adInfo and "b" in cjson end as "b".
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p16)) {
                adInfo.f = v;
            }
            // p15
            v = json.optString(jsKey_p15);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p15)) {
                adInfo.g = v;
            }
            // p14
            v = json.optString(jsKey_p14);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p14)) {
                adInfo.h = v;
            }
            // p13
            v = json.optString(jsKey_p13);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p13)) {
                adInfo.i = v;
            }
            // p12
            v = json.optString(jsKey_p12);
            // A value that is present but empty ("") is treated exactly like a missing key, so the
            // JSON cannot use an empty string to clear adInfo.j or any other field.
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p12)) {
                adInfo.j = v;
            }
            // p11
            v = json.optString(jsKey_p11);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p11)) {
                adInfo.k = v;
            }
            // p10
            v = json.optString(jsKey_p10);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p10)) {
                adInfo.l = v;
            }
            // p9
            v = json.optString(jsKey_p9);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p9)) {
                adInfo.m = v;
            }
            // p8
            v = json.optString(jsKey_p8);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p8)) {
                adInfo.n = v;
            }
            // p7
            v = json.optString(jsKey_p7);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p7)) {
                adInfo.o = v;
            }
            // p6
            v = json.optString(jsKey_p6);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p6)) {
                adInfo.p = v;
            }
            // p5
            v = json.optString(jsKey_p5);
            // Exclusions work per key: listing jsKey_p5 protects only adInfo.q, and the other 93
            // fields can still be overwritten from cjson.
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p5)) {
                adInfo.q = v;
            }
            // p4
            v = json.optString(jsKey_p4);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p4)) {
                adInfo.r = v;
            }
            // p3
            v = json.optString(jsKey_p3);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p3)) {
                adInfo.s = v;
            }
            // p2
            v = json.optString(jsKey_p2);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p2)) {
                adInfo.t = v;
            }
            // p1
            v = json.optString(jsKey_p1);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p1)) {
                adInfo.u = v;
            }
            // p0
            v = json.optString(jsKey_p0);
            // This is the last of the keys decrypted up front. From field w onward, each key is
            // decrypted just before its lookup.
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(jsKey_p0)) {
                adInfo.v = v;
            }

            // The lookup and the exclusion test for w use two separate decrypt calls on different
            // arrays, so w is skipped only when exceptKey holds the string that the second call
            // returns. The same two-call pattern repeats for every field from w to P0.
            String jsKey_w = decrypt_string.decrypt(new int[]{45677, 29, 26});
            v = json.optString(jsKey_w);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{52603, 11, 12}))) {
                adInfo.w = v;
            }
            String jsKey_x = decrypt_string.decrypt(new int[]{61794, 18, 10});
            v = json.optString(jsKey_x);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{45793, 145, 137}))) {
                adInfo.x = v;
            }
            String jsKey_y = decrypt_string.decrypt(new int[]{41246, 120, 121});
            v = json.optString(jsKey_y);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{48575, 217, 216}))) {
                adInfo.y = v;
            }
            String jsKey_z = decrypt_string.decrypt(new int[]{6522, 25, 21});
            v = json.optString(jsKey_z);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{39897, 186, 182}))) {
                adInfo.z = v;
            }
            String jsKey_A = decrypt_string.decrypt(new int[]{48455, 52, 43});
            v = json.optString(jsKey_A);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{13799, 148, 139}))) {
                adInfo.A = v;
            }
            String jsKey_B = decrypt_string.decrypt(new int[]{21447, 191, 174});
            v = json.optString(jsKey_B);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{6589, 197, 212}))) {
                adInfo.B = v;
            }
            String jsKey_C = decrypt_string.decrypt(new int[]{3887, 70, 76});
            v = json.optString(jsKey_C);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{29723, 114, 120}))) {
                adInfo.C = v;
            }
            String jsKey_D = decrypt_string.decrypt(new int[]{48803, 214, 192});
            v = json.optString(jsKey_D);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{37693, 72, 94}))) {
                adInfo.D = v;
            }
            String jsKey_E = decrypt_string.decrypt(new int[]{25480, 225, 236});
            v = json.optString(jsKey_E);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{7029, 28, 17}))) {
                adInfo.E = v;
            }
            String jsKey_F = decrypt_string.decrypt(new int[]{37917, 110, 109});
            v = json.optString(jsKey_F);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{41063, 20, 23}))) {
                adInfo.F = v;
            }
            String jsKey_G = decrypt_string.decrypt(new int[]{28454, 86, 77});
            v = json.optString(jsKey_G);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{15117, 125, 102}))) {
                adInfo.G = v;
            }
            String jsKey_H = decrypt_string.decrypt(new int[]{59249, 2, 24});
            v = json.optString(jsKey_H);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{50637, 190, 164}))) {
                adInfo.H = v;
            }
            String jsKey_I = decrypt_string.decrypt(new int[]{35362, 65, 74});
            v = json.optString(jsKey_I);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{2832, 115, 120}))) {
                adInfo.I = v;
            }
            String jsKey_J = decrypt_string.decrypt(new int[]{64690, 211, 193});
            v = json.optString(jsKey_J);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{9377, 192, 210}))) {
                adInfo.J = v;
            }
            // Each block reads its own key from json and writes a different field, so no block
            // sees another block's assignment, and the blocks could be reordered without changing
            // the result.
            String jsKey_K = decrypt_string.decrypt(new int[]{7064, 251, 232, 243});
            v = json.optString(jsKey_K);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{65286, 101, 118, 109}))) {
                adInfo.K = v;
            }
            String jsKey_L = decrypt_string.decrypt(new int[]{22697, 202, 218, 192});
            v = json.optString(jsKey_L);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{51837, 30, 14, 20}))) {
                adInfo.L = v;
            }
            String jsKey_M = decrypt_string.decrypt(new int[]{379, 24, 26, 8});
            v = json.optString(jsKey_M);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{9837, 14, 12, 30}))) {
                adInfo.M = v;
            }
            String jsKey_N = decrypt_string.decrypt(new int[]{45517, 181, 162});
            v = json.optString(jsKey_N);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{17078, 206, 217}))) {
                adInfo.N = v;
            }
            String jsKey_O = decrypt_string.decrypt(new int[]{54226, 171, 189});
            v = json.optString(jsKey_O);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{1439, 230, 240}))) {
                adInfo.O = v;
            }
            String jsKey_P = decrypt_string.decrypt(new int[]{4517, 193, 213});
            v = json.optString(jsKey_P);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{59278, 234, 254}))) {
                adInfo.P = v;
            }
            String jsKey_Q = decrypt_string.decrypt(new int[]{56466, 251, 255, 247, 251});
            v = json.optString(jsKey_Q);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{2467, 202, 206, 198, 202}))) {
                adInfo.Q = v;
            }
            String jsKey_R = decrypt_string.decrypt(new int[]{39977, 93, 77});
            v = json.optString(jsKey_R);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{25961, 29, 13}))) {
                adInfo.R = v;
            }
            String jsKey_S = decrypt_string.decrypt(new int[]{52476, 147, 152});
            v = json.optString(jsKey_S);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{10730, 133, 142}))) {
                adInfo.S = v;
            }
            String jsKey_T = decrypt_string.decrypt(new int[]{61657, 187, 171});
            v = json.optString(jsKey_T);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{11910, 228, 244}))) {
                adInfo.T = v;
            }
            String jsKey_U = decrypt_string.decrypt(new int[]{17119, 178, 185});
            v = json.optString(jsKey_U);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{24062, 147, 152}))) {
                adInfo.U = v;
            }
            String jsKey_V = decrypt_string.decrypt(new int[]{409, 241, 238});
            v = json.optString(jsKey_V);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{2591, 119, 104}))) {
                adInfo.V = v;
            }
            String jsKey_W = decrypt_string.decrypt(new int[]{23108, 48, 45, 32});
            v = json.optString(jsKey_W);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{15694, 58, 39, 42}))) {
                adInfo.W = v;
            }
            String jsKey_X = decrypt_string.decrypt(new int[]{1197, 217, 219});
            v = json.optString(jsKey_X);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{62829, 25, 27}))) {
                adInfo.X = v;
            }
            // The exclusion list must hold the whole decrypted string for a key. A prefix of it,
            // or the same text in a different case, is not a match for List.contains.
            String jsKey_Y = decrypt_string.decrypt(new int[]{32227, 128, 143, 138, 128, 136, 188, 130, 145, 134, 130});
            v = json.optString(jsKey_Y);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{24775, 164, 171, 174, 164, 172, 152, 166, 181, 162, 166}))) {
                adInfo.Y = v;
            }
            String jsKey_Z = decrypt_string.decrypt(new int[]{25525, 214, 218, 216, 197, 218});
            v = json.optString(jsKey_Z);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{44710, 197, 201, 203, 214, 201}))) {
                adInfo.Z = v;
            }
            String jsKey_a0 = decrypt_string.decrypt(new int[]{31326, 61, 45, 56});
            v = json.optString(jsKey_a0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{17097, 170, 186, 175}))) {
                adInfo.a0 = v;
            }
            String jsKey_b0 = decrypt_string.decrypt(new int[]{5184, 51, 58});
            v = json.optString(jsKey_b0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{57649, 66, 75}))) {
                adInfo.b0 = v;
            }
            String jsKey_c0 = decrypt_string.decrypt(new int[]{46733, 251, 253});
            v = json.optString(jsKey_c0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{15656, 94, 88}))) {
                adInfo.c0 = v;
            }
            String jsKey_d0 = decrypt_string.decrypt(new int[]{46520, 192});
            v = json.optString(jsKey_d0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{27015, 255}))) {
                adInfo.d0 = v;
            }
            String jsKey_e0 = decrypt_string.decrypt(new int[]{7812, 247, 227});
            v = json.optString(jsKey_e0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{41547, 56, 44}))) {
                adInfo.e0 = v;
            }
            String jsKey_f0 = decrypt_string.decrypt(new int[]{56216, 235, 244, 252});
            v = json.optString(jsKey_f0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{56788, 167, 184, 176}))) {
                adInfo.f0 = v;
            }
            String jsKey_g0 = decrypt_string.decrypt(new int[]{38773, 20, 24});
            v = json.optString(jsKey_g0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{9645, 204, 192}))) {
                adInfo.g0 = v;
            }
            String jsKey_h0 = decrypt_string.decrypt(new int[]{11510, 152, 142});
            v = json.optString(jsKey_h0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{64291, 77, 91}))) {
                adInfo.h0 = v;
            }
            String jsKey_i0 = decrypt_string.decrypt(new int[]{26321, 191, 168});
            v = json.optString(jsKey_i0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{46829, 131, 148}))) {
                adInfo.i0 = v;
            }
            String jsKey_j0 = decrypt_string.decrypt(new int[]{20049, 63, 43});
            v = json.optString(jsKey_j0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{2650, 52, 32}))) {
                adInfo.j0 = v;
            }
            String jsKey_k0 = decrypt_string.decrypt(new int[]{44129, 15, 21});
            v = json.optString(jsKey_k0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{22186, 196, 222}))) {
                adInfo.k0 = v;
            }
            String jsKey_l0 = decrypt_string.decrypt(new int[]{51048, 11, 9});
            v = json.optString(jsKey_l0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{19411, 176, 178}))) {
                adInfo.l0 = v;
            }
            String jsKey_m0 = decrypt_string.decrypt(new int[]{10392, 234, 239, 252});
            v = json.optString(jsKey_m0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{37793, 211, 214, 197}))) {
                adInfo.m0 = v;
            }
            String jsKey_n0 = decrypt_string.decrypt(new int[]{6507, 6, 14, 15, 2, 10, 52, 14, 19, 31});
            v = json.optString(jsKey_n0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{55119, 34, 42, 43, 38, 46, 16, 42, 55, 59}))) {
                adInfo.n0 = v;
            }
            String jsKey_o0 = decrypt_string.decrypt(new int[]{32214, 180, 176, 184});
            v = json.optString(jsKey_o0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{65093, 39, 35, 43}))) {
                adInfo.o0 = v;
            }
            // Named jsKey_p0Field because jsKey_p0 is already a local of this method, declared at
            // the top for field v. Java does not allow a nested block to redeclare a local of the
            // enclosing scope.
            String jsKey_p0Field = decrypt_string.decrypt(new int[]{52278, 84, 80, 89, 88});
            v = json.optString(jsKey_p0Field);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{21458, 176, 180, 189, 188}))) {
                adInfo.p0 = v;
            }
            String jsKey_q0 = decrypt_string.decrypt(new int[]{11071, 76, 82});
            v = json.optString(jsKey_q0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{28907, 152, 134}))) {
                adInfo.q0 = v;
            }
            String jsKey_r0 = decrypt_string.decrypt(new int[]{63051, 34, 37});
            v = json.optString(jsKey_r0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{25288, 161, 166}))) {
                adInfo.r0 = v;
            }
            String jsKey_s0 = decrypt_string.decrypt(new int[]{2412, 28, 15, 31});
            v = json.optString(jsKey_s0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{52590, 30, 13, 29}))) {
                adInfo.s0 = v;
            }
            String jsKey_t0 = decrypt_string.decrypt(new int[]{55544, 139, 157});
            v = json.optString(jsKey_t0);
            // Values are stored exactly as optString returns them, with no trimming, so " " under
            // this key replaces adInfo.t0 with a single space.
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{47104, 115, 101}))) {
                adInfo.t0 = v;
            }
            String jsKey_u0 = decrypt_string.decrypt(new int[]{25704, 55, 12, 7});
            v = json.optString(jsKey_u0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{18714, 69, 126, 117}))) {
                adInfo.u0 = v;
            }
            String jsKey_v0 = decrypt_string.decrypt(new int[]{25927, 38, 36});
            v = json.optString(jsKey_v0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{6887, 134, 132}))) {
                adInfo.v0 = v;
            }
            String jsKey_w0 = decrypt_string.decrypt(new int[]{43337, 38, 61});
            v = json.optString(jsKey_w0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{15581, 178, 169}))) {
                adInfo.w0 = v;
            }
            String jsKey_x0 = decrypt_string.decrypt(new int[]{50138, 190, 169, 188});
            v = json.optString(jsKey_x0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{4180, 48, 39, 50}))) {
                adInfo.x0 = v;
            }
            String jsKey_y0 = decrypt_string.decrypt(new int[]{20633, 235, 248, 248});
            v = json.optString(jsKey_y0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{10904, 234, 249, 249}))) {
                adInfo.y0 = v;
            }
            String jsKey_z0 = decrypt_string.decrypt(new int[]{40608, 210, 193, 194});
            v = json.optString(jsKey_z0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{25030, 180, 167, 164}))) {
                adInfo.z0 = v;
            }
            // A value that is not a JSON string, such as a number, is turned into text by
            // optString and stored like any other value; no field here is parsed as a number.
            String jsKey_A0 = decrypt_string.decrypt(new int[]{45169, 21, 2, 18, 31});
            v = json.optString(jsKey_A0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{64617, 13, 26, 10, 7}))) {
                adInfo.A0 = v;
            }
            String jsKey_B0 = decrypt_string.decrypt(new int[]{3542, 163, 165, 176});
            v = json.optString(jsKey_B0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{55340, 89, 95, 74}))) {
                adInfo.B0 = v;
            }
            String jsKey_C0 = decrypt_string.decrypt(new int[]{35358, 108, 124, 127});
            v = json.optString(jsKey_C0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{33602, 48, 32, 35}))) {
                adInfo.C0 = v;
            }
            String jsKey_D0 = decrypt_string.decrypt(new int[]{33362, 32, 48, 48});
            v = json.optString(jsKey_D0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{19828, 6, 22, 22}))) {
                adInfo.D0 = v;
            }
            String jsKey_E0 = decrypt_string.decrypt(new int[]{37842, 167, 161, 177, 188});
            v = json.optString(jsKey_E0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{13647, 58, 60, 44, 33}))) {
                adInfo.E0 = v;
            }
            String jsKey_F0 = decrypt_string.decrypt(new int[]{26408, 78, 75});
            v = json.optString(jsKey_F0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{13153, 7, 2}))) {
                adInfo.F0 = v;
            }
            String jsKey_G0 = decrypt_string.decrypt(new int[]{15749, 227, 230, 230});
            v = json.optString(jsKey_G0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{17144, 158, 155, 155}))) {
                adInfo.G0 = v;
            }
            String jsKey_H0 = decrypt_string.decrypt(new int[]{56193, 232, 239, 228, 249});
            v = json.optString(jsKey_H0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{52319, 54, 49, 58, 39}))) {
                adInfo.H0 = v;
            }
            String jsKey_I0 = decrypt_string.decrypt(new int[]{46561, 130, 151, 136});
            v = json.optString(jsKey_I0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{11915, 232, 253, 226}))) {
                adInfo.I0 = v;
            }
            String jsKey_J0 = decrypt_string.decrypt(new int[]{36092, 137, 149, 136});
            v = json.optString(jsKey_J0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{15646, 107, 119, 106}))) {
                adInfo.J0 = v;
            }
            // Repeated calls with different JSON strings layer their values: a field set by an
            // earlier call survives a later call whose JSON lacks or excludes that field's key.
            String jsKey_K0 = decrypt_string.decrypt(new int[]{44578, 65, 69, 74, 65, 78});
            v = json.optString(jsKey_K0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{15204, 7, 3, 12, 7, 8}))) {
                adInfo.K0 = v;
            }
            String jsKey_L0 = decrypt_string.decrypt(new int[]{18759, 34, 63, 55, 46, 35});
            v = json.optString(jsKey_L0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{37524, 241, 236, 228, 253, 240}))) {
                adInfo.L0 = v;
            }
            String jsKey_M0 = decrypt_string.decrypt(new int[]{34592, 69, 88, 80, 86, 65, 76, 85, 69});
            v = json.optString(jsKey_M0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{45556, 145, 140, 132, 130, 149, 152, 129, 145}))) {
                adInfo.M0 = v;
            }
            String jsKey_N0 = decrypt_string.decrypt(new int[]{42064, 36, 51});
            v = json.optString(jsKey_N0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{20893, 233, 254}))) {
                adInfo.N0 = v;
            }
            String jsKey_O0 = decrypt_string.decrypt(new int[]{13684, 29, 6});
            v = json.optString(jsKey_O0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{36718, 7, 28}))) {
                adInfo.O0 = v;
            }
            // P0 is the last of the 94 fields. Reaching the end of this block means every
            // non-empty, non-excluded value found under the keys above has been copied into
            // adInfo.
            String jsKey_P0 = decrypt_string.decrypt(new int[]{36575, 173, 175, 171});
            v = json.optString(jsKey_P0);
            if (!TextUtils.isEmpty(v) && !exceptKey.contains(decrypt_string.decrypt(new int[]{4005, 215, 213, 209}))) {
                adInfo.P0 = v;
            }
        } catch (JSONException e) {
            // Only a parse failure reaches this handler. It is printed and swallowed, so the
            // caller cannot tell a malformed cjson from one that simply holds no usable values.
            e.printStackTrace();
        }

    }
}
