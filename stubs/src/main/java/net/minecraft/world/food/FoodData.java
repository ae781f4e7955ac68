// Stand-in for Minecraft's FoodData: the hunger bar and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int m_38702_() { return foodLevel; }
    public float m_38722_() { return saturationLevel; }

    public FoodData copy() {
        FoodData copy = new FoodData();
        copy.foodLevel = foodLevel;
        copy.saturationLevel = saturationLevel;
        return copy;
    }
}
