/*
 * Gathers several unrelated callbacks under one class: a lazily built yq singleton, package
 * signature matching, an activity-result parser, a bulk encoder registration and camera error
 * retry rules. The only shared state is the static yq.k slot written by getInstance and the code
 * value each instance carries. isTrustedGoogleApp hands the per-signature comparison to
 * matchSignature, and shouldRetry calls shouldUseResumeMode to pick its time bound before it looks
 * at the error code.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.Map;
import java.util.Objects;

public class EncoderConfig implements an, Configurator, em, fx0, uz0, ConfigBuilder {
    /**
     * Fixed at construction; the ERROR_CODE constants below carry 1 to 11, the same values
     * shouldRetry branches on.
     */
    public final int code;
    public static EncoderConfig lastInstance;

    public EncoderConfig(int code) {
        this.code = code;
    }

    /**
     * Double-checked creation of yq.k. The read outside the lock skips locking once the value
     * exists, and the second read inside the lock, taken on yq.class whichever instance is called,
     * keeps two threads that both saw null from each building one. The yq is built from the context
     * returned by qm.a, and requireNonNull makes a null result fail before anything is stored.
     */
    public yq getInstance(Context context) {
        // Dereferences context so that a null argument throws NullPointerException before any
        // lookup.
        context.getClass();
        yq instance = yq.k;
        if (instance == null) {
            synchronized (yq.class) {
                instance = yq.k;
                if (instance == null) {
                    Context applicationContext = qm.a(context);
                    Objects.requireNonNull(applicationContext);
                    instance = new yq(applicationContext);
                    yq.k = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Asks the PackageManager for the named package with flag 64 and returns the signatures array
     * of that PackageInfo; an unknown name reaches the caller as NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    /**
     * Returns the first candidate equal to an av1 built from the package's single signature bytes,
     * or null. A null signatures array, any count other than exactly one (zero included) or no
     * equal candidate all give null; candidates are tried in the order passed, so earlier ones
     * win.
     */
    public static final ns1 matchSignature(PackageInfo packageInfo, ns1... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null) {
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            av1 signature = new av1(packageInfo.signatures[0].toByteArray());
            for (int i = 0; i < candidates.length; i++) {
                if (candidates[i].equals(signature)) {
                    return candidates[i];
                }
            }
        }
        return null;
    }

    /**
     * True only when packageInfo and its signatures are non-null and matchSignature finds a
     * candidate. Any package other than the two named below is compared against all of uy1.a, and
     * those two are compared against uy1.a[0] alone unless the flag test passes. Example: a copy
     * of one of those two that fails the flag test and carries the key of uy1.a[1] gives false,
     * while any other package with that key gives true.
     */
    public static final boolean isTrustedGoogleApp(PackageInfo packageInfo) {
        ns1 matchSignature = null;
        boolean allowAllSignatures = true;
        if (packageInfo == null) {
            return false;
        }
        // Play Store and Play services only accept every known signature when installed as system apps
        if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            boolean isSystemApp = false;
            if (applicationInfo != null) {
                // Any bit of mask 129 present in flags passes; a missing applicationInfo leaves
                // isSystemApp false.
                isSystemApp = (applicationInfo.flags & 129) != 0;
            }
            allowAllSignatures = isSystemApp;
        }
        // A null signatures array leaves matchSignature null, so the return below is false.
        if (packageInfo != null && packageInfo.signatures != null) {
            matchSignature = allowAllSignatures ? matchSignature(packageInfo, uy1.a) : matchSignature(packageInfo, uy1.a[0]);
        }
        return packageInfo != null && packageInfo.signatures != null && matchSignature != null;
    }

    /**
     * Turns an activity result into an m5. Only code -1 reads the Intent data, and a null intent
     * then gives a null Uri; codes 0, 2 and 3 pass through with a null Uri, and any other code
     * becomes -2. Example: resultCode 5 gives m5(-2, null).
     */
    public Object parseResult(Intent intent, int resultCode) {
        Uri uri = null;
        if (resultCode == -1) {
            if (intent != null) {
                uri = intent.getData();
            }
        } else if (resultCode != 0 && resultCode != 2 && resultCode != 3) {
            resultCode = -2;
        }
        return new m5(resultCode, uri);
    }

    @Override
    public je0 b() {
        return je0.o();
    }

    @Override
    public void configure(EncoderBuilder builder) {
        builder.registerEncoder(gs1.class, mh1.a);
        builder.registerEncoder(xw1.class, fn1.a);
        builder.registerEncoder(js1.class, ph1.a);
        builder.registerEncoder(us1.class, vh1.a);
        builder.registerEncoder(ps1.class, sh1.a);
        builder.registerEncoder(ss1.class, yh1.a);
        builder.registerEncoder(bq1.class, bf1.a);
        builder.registerEncoder(zp1.class, ye1.a);
        builder.registerEncoder(jr1.class, ug1.a);
        builder.registerEncoder(lw1.class, nm1.a);
        builder.registerEncoder(xp1.class, we1.a);
        builder.registerEncoder(up1.class, ue1.a);
        builder.registerEncoder(pt1.class, aj1.a);
        builder.registerEncoder(ky1.class, eg1.a);
        builder.registerEncoder(cr1.class, mg1.a);
        builder.registerEncoder(vq1.class, bg1.a);
        builder.registerEncoder(rt1.class, cj1.a);
        builder.registerEncoder(gw1.class, gm1.a);
        builder.registerEncoder(hw1.class, jm1.a);
        builder.registerEncoder(ew1.class, em1.a);
        builder.registerEncoder(et1.class, ki1.a);
        builder.registerEncoder(iy1.class, hd1.a);
        builder.registerEncoder(ht1.class, mi1.a);
        builder.registerEncoder(lu1.class, wj1.a);
        builder.registerEncoder(su1.class, fk1.a);
        builder.registerEncoder(qu1.class, ck1.a);
        builder.registerEncoder(ou1.class, zj1.a);
        builder.registerEncoder(nv1.class, dl1.a);
        builder.registerEncoder(yo0.class, fl1.a);
        builder.registerEncoder(rv1.class, ll1.a);
        builder.registerEncoder(rp0.class, il1.a);
        builder.registerEncoder(ct1.class, ii1.a);
        builder.registerEncoder(tv1.class, nl1.a);
        builder.registerEncoder(ct0.class, ql1.a);
        builder.registerEncoder(wv1.class, tl1.a);
        builder.registerEncoder(yv1.class, vl1.a);
        builder.registerEncoder(cw1.class, yl1.a);
        builder.registerEncoder(aw1.class, bm1.a);
        builder.registerEncoder(lv1.class, sk1.a);
        builder.registerEncoder(wr1.class, gh1.a);
        builder.registerEncoder(hv1.class, yk1.a);
        builder.registerEncoder(fv1.class, vk1.a);
        builder.registerEncoder(jv1.class, bl1.a);
        builder.registerEncoder(jw1.class, lm1.a);
        builder.registerEncoder(jx1.class, wn1.a);
        builder.registerEncoder(uo1.class, ud1.a);
        builder.registerEncoder(po1.class, qd1.a);
        builder.registerEncoder(no1.class, od1.a);
        builder.registerEncoder(ro1.class, sd1.a);
        builder.registerEncoder(zo1.class, ae1.a);
        builder.registerEncoder(wo1.class, xd1.a);
        builder.registerEncoder(bp1.class, ce1.a);
        builder.registerEncoder(ep1.class, ee1.a);
        builder.registerEncoder(gp1.class, ge1.a);
        builder.registerEncoder(jp1.class, ie1.a);
        builder.registerEncoder(lp1.class, le1.a);
        builder.registerEncoder(ca1.class, yc1.a);
        builder.registerEncoder(ha1.class, cd1.a);
        builder.registerEncoder(fa1.class, ad1.a);
        builder.registerEncoder(sr1.class, bh1.a);
        builder.registerEncoder(dq1.class, ef1.a);
        builder.registerEncoder(q71.class, ma1.a);
        builder.registerEncoder(o71.class, pa1.a);
        builder.registerEncoder(rq1.class, tf1.a);
        builder.registerEncoder(u71.class, ra1.a);
        builder.registerEncoder(t71.class, ta1.a);
        builder.registerEncoder(j81.class, ib1.a);
        builder.registerEncoder(h81.class, kb1.a);
        builder.registerEncoder(a81.class, va1.a);
        builder.registerEncoder(x71.class, xa1.a);
        builder.registerEncoder(e91.class, vb1.a);
        builder.registerEncoder(c91.class, xb1.a);
        builder.registerEncoder(j91.class, ec1.a);
        builder.registerEncoder(i91.class, gc1.a);
        builder.registerEncoder(z91.class, sc1.a);
        builder.registerEncoder(k41.class, vc1.a);
        builder.registerEncoder(o91.class, jc1.a);
        builder.registerEncoder(l91.class, lc1.a);
        builder.registerEncoder(u91.class, oc1.a);
        builder.registerEncoder(r91.class, pc1.a);
        builder.registerEncoder(yx1.class, tm1.a);
        builder.registerEncoder(lx1.class, gf1.a);
        builder.registerEncoder(tx1.class, gi1.a);
        builder.registerEncoder(rx1.class, ei1.a);
        builder.registerEncoder(nx1.class, gg1.a);
        builder.registerEncoder(xx1.class, rm1.a);
        builder.registerEncoder(vx1.class, pm1.a);
        builder.registerEncoder(ay1.class, vm1.a);
        builder.registerEncoder(px1.class, xg1.a);
        builder.registerEncoder(gy1.class, ao1.a);
        builder.registerEncoder(ey1.class, do1.a);
        builder.registerEncoder(cy1.class, yn1.a);
        builder.registerEncoder(nw1.class, ym1.a);
        builder.registerEncoder(qr1.class, zg1.a);
        builder.registerEncoder(zr1.class, jh1.a);
        builder.registerEncoder(lo1.class, jd1.a);
        builder.registerEncoder(er1.class, pg1.a);
        builder.registerEncoder(ur1.class, dh1.a);
        builder.registerEncoder(tq1.class, wf1.a);
        builder.registerEncoder(kq1.class, lf1.a);
        builder.registerEncoder(nq1.class, nf1.a);
        builder.registerEncoder(iq1.class, if1.a);
        builder.registerEncoder(pq1.class, qf1.a);
        builder.registerEncoder(zs1.class, ci1.a);
        builder.registerEncoder(xs1.class, ai1.a);
        builder.registerEncoder(l71.class, ka1.a);
        builder.registerEncoder(dx1.class, nn1.a);
        builder.registerEncoder(hx1.class, sn1.a);
        builder.registerEncoder(fx1.class, pn1.a);
        builder.registerEncoder(io1.class, ed1.a);
        builder.registerEncoder(sp1.class, se1.a);
        builder.registerEncoder(qp1.class, qe1.a);
        builder.registerEncoder(np1.class, oe1.a);
        builder.registerEncoder(jt1.class, ui1.a);
        builder.registerEncoder(nt1.class, yi1.a);
        builder.registerEncoder(dc0.class, wi1.a);
        builder.registerEncoder(f81.class, db1.a);
        builder.registerEncoder(c81.class, fb1.a);
        builder.registerEncoder(ut1.class, ej1.a);
        builder.registerEncoder(bu1.class, nj1.a);
        builder.registerEncoder(wt1.class, ij1.a);
        builder.registerEncoder(zt1.class, kj1.a);
        builder.registerEncoder(v81.class, mb1.a);
        builder.registerEncoder(t81.class, ob1.a);
        builder.registerEncoder(rw1.class, dn1.a);
        builder.registerEncoder(pw1.class, an1.a);
        builder.registerEncoder(zw1.class, in1.a);
        builder.registerEncoder(bx1.class, ln1.a);
        builder.registerEncoder(uu1.class, ik1.a);
        builder.registerEncoder(dv1.class, pk1.a);
        builder.registerEncoder(wu1.class, kk1.a);
        builder.registerEncoder(bv1.class, mk1.a);
        builder.registerEncoder(h91.class, ac1.a);
        builder.registerEncoder(f91.class, cc1.a);
        builder.registerEncoder(hr1.class, rg1.a);
        builder.registerEncoder(xq1.class, jg1.a);
        builder.registerEncoder(du1.class, pj1.a);
        builder.registerEncoder(iu1.class, uj1.a);
        builder.registerEncoder(gu1.class, sj1.a);
        builder.registerEncoder(a91.class, qb1.a);
        builder.registerEncoder(y81.class, sb1.a);
    }

    @Override
    public vz0 c() {
        // Returns a fresh uc0 on every call, so callers never share one.
        return new uc0();
    }

    @Override
    public Map a(ll0 key) {
        // Ignores the key and always returns the same empty map.
        return ImmutableEmptyMap.INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // Casts without copying; a non-byte[] argument throws ClassCastException and null passes
        // through.
        return (byte[]) obj;
    }

    /**
     * Decides whether a camera error may be retried. The bound is 10,000,000,000, or
     * 1,800,000,000,000 in resume mode, and a non-null hardwareErrorRetryTimeout replaces it with
     * its rawValue unless Duration.compare(default, rawValue) returns -1. A positive
     * Duration.compare(timeUs, bound) refuses at once. Otherwise codes 2, 4, 5, 6 and 7 always
     * retry; 0, 8 and 11 retry only while attemptCount is at most 1; 10 never does; any other
     * code, 9 included, is logged and refused.
     */
    public static boolean shouldRetry(int code, int attemptCount, long timeUs, boolean isCriticalError, boolean isEnabledHardwareErrorRecovery, Duration
            hardwareErrorRetryTimeout) {
        boolean resumeMode = shouldUseResumeMode(code, isEnabledHardwareErrorRecovery);
        if (resumeMode) {
            Log.d("CXCP", "shouldRetry: Active resume mode is activated");
        }
        long retryTimeout;
        if (!resumeMode) {
            retryTimeout = 10_000_000_000L;
            if (hardwareErrorRetryTimeout != null) {
                long retryTimeoutParam = hardwareErrorRetryTimeout.rawValue;
                if (Duration.compare(10_000_000_000L, retryTimeoutParam) != -1) {
                    retryTimeout = retryTimeoutParam;
                }
            }
        } else {
            retryTimeout = 1_800_000_000_000L;
            if (hardwareErrorRetryTimeout != null) {
                long retryTimeoutParam = hardwareErrorRetryTimeout.rawValue;
                if (Duration.compare(1_800_000_000_000L, retryTimeoutParam) != -1) {
                    retryTimeout = retryTimeoutParam;
                }
            }
        }
        // Checked before the code switch, so a passed bound refuses even codes that would
        // otherwise always retry.
        if (Duration.compare(timeUs, retryTimeout) > 0) {
            return false;
        }
        if (code == 0) {
            if (attemptCount > 1) return false;
        } else if (code == 1) {
            // Code 1 retries without limit from SDK 29 on; below that attemptCount 2 already
            // returns false.
            if (Build.VERSION.SDK_INT < 29 && attemptCount > 1) return false;
        } else if (code != 2) {
            if (code == 3) {
                // Only critical code-3 errors are capped: isCriticalError true with attemptCount 2
                // gives false, while a non-critical one gives true at any count.
                if (isCriticalError && attemptCount > 1) return false;
            } else if (code != 4 && code != 5 && code != 6 && code != 7) {
                if (code == 8) {
                    if (attemptCount > 1) return false;
                } else if (code == 10) {
                    return false;
                } else {
                    if (code == 11) {
                        if (attemptCount > 1) return false;
                    } else {
                        // Reached by code 9 and any value outside 0 to 11, all of which refuse
                        // retry.
                        Log.e("CXCP", "Unexpected CameraError: " + code);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * True only with recovery enabled, SDK_INT from 29 up to but not including 33, and code 1, 2
     * or 6. Example: code 2 on SDK 31 with recovery enabled selects the longer bound in
     * shouldRetry; the same call on SDK 33 does not.
     */
    public static boolean shouldUseResumeMode(int code, boolean isEnabledHardwareErrorRecovery) {
        return isEnabledHardwareErrorRecovery && 29 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 33 && (code == 1 || code == 2 || code == 6);
    }

    /**
     * One shared instance for each code from 1 to 11; they differ only in their code field.
     */
    public static final EncoderConfig ERROR_CODE_1 = new EncoderConfig(1);
    public static final EncoderConfig ERROR_CODE_2 = new EncoderConfig(2);
    public static final EncoderConfig ERROR_CODE_3 = new EncoderConfig(3);
    public static final EncoderConfig ERROR_CODE_4 = new EncoderConfig(4);
    public static final EncoderConfig ERROR_CODE_5 = new EncoderConfig(5);
    public static final EncoderConfig ERROR_CODE_6 = new EncoderConfig(6);
    public static final EncoderConfig ERROR_CODE_7 = new EncoderConfig(7);
    public static final EncoderConfig ERROR_CODE_8 = new EncoderConfig(8);
    public static final EncoderConfig ERROR_CODE_9 = new EncoderConfig(9);
    public static final EncoderConfig ERROR_CODE_10 = new EncoderConfig(10);
    public static final EncoderConfig ERROR_CODE_11 = new EncoderConfig(11);
}
