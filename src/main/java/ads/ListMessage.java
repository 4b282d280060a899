/*
 * Defines a lite message that holds a string name and a repeated list of EntryMessage items, plus
 * a Builder that edits it. The static initializer creates the shared default instance and
 * registers it with LiteMessage, and newBuilder starts from that instance. Builder setters call
 * copyOnWrite first, then pass this.instance to the static assignName or appendItem helpers, which
 * change the fields directly. dispatch answers LiteMessage's generic requests by looking up
 * ListMessageOrdinals.
 */
package ads;

import java.util.List;
import java.util.Objects;

public final class ListMessage extends LiteMessage<ListMessage, ListMessage.Builder> implements MessageContract {
    private static final ListMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<ListMessage> PARSER;
    private String name_ = "";
    /**
     * Starts as ArrayMessageList.EMPTY; appendItem replaces the list with mutableCopy whenever
     * isModifiable is false, before it adds.
     */
    private MessageList<EntryMessage> items_ = (MessageList<EntryMessage>) (MessageList) ArrayMessageList.EMPTY;

    static {
        LiteMessage.registerDefault(ListMessage.class, DEFAULT_INSTANCE = new ListMessage());
    }

    /**
     * Appends entry to the end of items_. Only a null listMessage is rejected here; entry is not
     * checked.
     */
    public static void appendItem(ListMessage listMessage, EntryMessage entry) {
        Objects.requireNonNull(listMessage);
        if (!listMessage.items_.isModifiable()) {
            listMessage.items_ = LiteMessage.mutableCopy(listMessage.items_);
        }
        listMessage.items_.add(entry);
    }

    public static void assignName(ListMessage listMessage, String name) {
        Objects.requireNonNull(listMessage);
        listMessage.name_ = name;
    }

    public static Builder newBuilder() {
        return (Builder) ListMessage.DEFAULT_INSTANCE.createBuilder();
    }

    public static ListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final List<EntryMessage> getItemsList() {
        return this.items_;
    }

    @Override
    public final Object dispatch(int method, Object argument) {
        // method is 1-based, and method - 1 indexes the table. A slot the table leaves at 0 falls
        // through to default and throws UnsupportedOperationException.
        switch (ListMessageOrdinals.ordinals[method - 1]) {
            case 1: {
                return new ListMessage();
            }
            case 2: {
                return new Builder();
            }
            case 3: {
                Object[] fieldInfo = {"", "", EntryMessage.class};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // Double-checked lazy creation: the volatile PARSER is read outside the lock and
                // again inside, so concurrent callers create and publish only one parser.
                MessageParser<ListMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ListMessage.class) {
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
                // Case 6 returns the byte 1 and case 7 returns null. No case reads argument.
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
    extends LiteMessage.BaseBuilder<ListMessage, Builder> {
        public Builder() {
            super(ListMessage.getDefaultInstance());
        }

        public final Builder setName(String name) {
            this.copyOnWrite();
            ListMessage.assignName(this.instance, name);
            return this;
        }

        public final Builder addItem(EntryMessage entry) {
            this.copyOnWrite();
            ListMessage.appendItem(this.instance, entry);
            return this;
        }
    }

}
