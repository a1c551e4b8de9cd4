/*
 * A new message throws at random in the constructor, a received one gets its throw from parseData,
 * and packData writes the throw's number back, so value always holds one of the three constants.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * 猜拳消息 (type 1): a new one throws at random; data is {"value": 1|2|3}.
 */
public class GuessAttachment extends CustomAttachment {

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Falls back to Shitou for any number outside 1 to 3, such as 0 or 4.
         */
        static Guess of(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return Shitou;
        }
    }

    private Guess value;

    public GuessAttachment() {
        super(1);
        // nextInt(3) gives 0, 1 or 2, which index the constants in declaration order.
        value = Guess.values()[new Random().nextInt(3)];
    }

    public Guess getValue() {
        return value;
    }

    @Override
    protected void parseData(JSONObject data) {
        value = Guess.of(data.getIntValue("value"));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value.value);
        return data;
    }
}
