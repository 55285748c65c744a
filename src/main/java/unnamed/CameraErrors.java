package unnamed;

public abstract class CameraErrors {
    public static boolean isFatal(int i) {
        return i == 6 || i == 1 || i == 2 || i == 4;
    }

    // Maps an internal camera error code to a state error; null for codes it does not know
    public static CameraStateError toCameraError(int i) {
        int i10 = 6;
        if (i != 0) {
            if (i == 1) {
                i10 = 2;
            } else if (i != 2) {
                if (i == 3) {
                    i10 = 5;
                } else if (i == 4) {
                    i10 = 3;
                } else if (i != 5) {
                    if (i == 6) {
                        i10 = 2;
                    } else if (i != 7 && i != 8) {
                        if (i == 9) {
                            i10 = 4;
                        } else if (i != 10) {
                            if (i != 11 && i != 12 && i != 13) {
                                DebugLog.warn("Unexpected CameraError: ", CameraErrorNames.nameOf(i));
                                return null;
                            }
                        } else {
                            i10 = 7;
                        }
                    }
                }
            } else {
                i10 = 1;
            }
        }
        return new CameraStateError(i10);
    }
}
