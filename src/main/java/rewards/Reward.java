package rewards;

import com.google.gson.annotations.SerializedName;

/**
 * One credit the game's server holds for the player.
 */
public class Reward {
    @SerializedName("amount")
    int amount;

    public int getAmount() {
        return amount;
    }
}
