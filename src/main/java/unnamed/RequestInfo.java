package unnamed;

public final class RequestInfo extends ProtoMessage implements ProtoMessageView {
    private static final RequestInfo DEFAULT_INSTANCE;
    private int bits;
    private int kind_;
    private String name_ = "";
    private String email_ = "";
    private String idToken_ = "";

    static {
        RequestInfo requestInfo = new RequestInfo();
        DEFAULT_INSTANCE = requestInfo;
        ProtoMessage.registerDefaultInstance(RequestInfo.class, requestInfo);
    }

    public static RequestInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i, ProtoMessage message) {
        int i10 = i - 1;
        if (i10 == 0) {
            return (byte) 1;
        }
        if (i10 != 2) {
            if (i10 != 3) {
                if (i10 != 4) {
                    if (i10 != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoBuilder(DEFAULT_INSTANCE);
            }
            return new RequestInfo();
        }
        return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoEnumVerifiers.KIND, "", "", ""});
    }

    public final String getName() {
        return this.name_;
    }

    public final String getIdToken() {
        return this.idToken_;
    }

    public final String getEmail() {
        return this.email_;
    }

    public final int getKindNumber() {
        int i = this.kind_;
        int i10 = 2;
        if (i == 0) {
            i10 = 1;
        } else if (i != 1) {
            i10 = i != 2 ? 0 : 3;
        }
        if (i10 == 0) {
            return 1;
        }
        return i10;
    }
}
