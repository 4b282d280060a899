/*
 * Answers binder transactions for a reward item. Code 1 writes the reward type and code 2 writes
 * the amount, each after writeNoException, and any other code returns false as unhandled. getType
 * and getAmount return the same values locally.
 */
package ads;

import android.os.Parcel;

public final class RewardItemStub extends BinderBase implements RewardInfo {
    public final String rewardType;
    public final int amount;

    public RewardItemStub(String rewardType, int amount) {
        // The descriptor given to the base class names the binder interface this stub serves.
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
        this.rewardType = rewardType;
        this.amount = amount;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            String rewardType2 = this.rewardType;
            reply.writeNoException();
            reply.writeString(rewardType2);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            int amount2 = this.amount;
            reply.writeNoException();
            reply.writeInt(amount2);
            return true;
        }
    }

    @Override
    public final int getAmount() {
        return this.amount;
    }

    @Override
    public final String getType() {
        return this.rewardType;
    }
}
