/*
 * Defines a lite message with one int field, flags_, along with its default instance, a parseFrom
 * entry point and an empty Builder. The static initializer registers the default instance with
 * LiteMessage. parseFrom hands that instance and the bytes to LiteMessage.parseFrom. dispatch
 * looks up ProtoMessageOrdinals to answer LiteMessage's generic requests.
 */
package ads;

public final class ProtoMessage extends LiteMessage<ProtoMessage, ProtoMessage.Builder> implements MessageContract {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<ProtoMessage> PARSER;
    /**
     * No code here assigns it, so it is 0 on a newly constructed instance and is only read through
     * getFlags.
     */
    private int flags_;

    static {
        LiteMessage.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE = new ProtoMessage());
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage parseFrom(ByteData data) {
        return LiteMessage.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final int getFlags() {
        return this.flags_;
    }

    @Override
    public final Object dispatch(int method, Object argument) {
        // method 0 indexes -1 and throws ArrayIndexOutOfBoundsException; slots left at 0 reach
        // default.
        switch (ProtoMessageOrdinals.ordinals[method - 1]) {
            case 1: {
                return new ProtoMessage();
            }
            case 2: {
                return new Builder();
            }
            case 3: {
                Object[] fieldInfo = {""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // The volatile field is checked again under the class lock, so racing callers
                // share one parser.
                MessageParser<ProtoMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static final class Builder
    extends LiteMessage.BaseBuilder<ProtoMessage, Builder> {
        public Builder() {
            super(ProtoMessage.getDefaultInstance());
        }
    }

}
