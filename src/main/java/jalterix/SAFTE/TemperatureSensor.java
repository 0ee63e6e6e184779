package jalterix.SAFTE;

import jalterix.Device;

/**
 * A temperature sensor: its thresholds, held by the array as (C + 273) * 1000 / tempUnit, here
 * in degrees C; -1 is a disabled bound.
 */
public class TemperatureSensor extends SAFTEDevice {
	public int tempUnit;

	public TemperatureSensor(byte[] source, Device device) {
		super(source, device);
		tempUnit = getIntValue("Unit");
	}

	private float celsius(String field) {
		int raw = getIntValue(field);
		return raw == -1 ? -1 : raw * tempUnit / 1000f - 273;
	}

	private void setCelsius(String field, float value) {
		setValue(field, value == -1 ? -1 : Math.round((value + 273) * 1000 / tempUnit));
	}

	public float getCurLowTemperatureThreshold() {
		return celsius("CurLow");
	}

	public float getCurHighTemperatureThreshold() {
		return celsius("CurHigh");
	}

	public float getDefLowTemperatureThreshold() {
		return celsius("DefLow");
	}

	public float getDefHighTemperatureThreshold() {
		return celsius("DefHigh");
	}

	public float getMinLowTemperatureThreshold() {
		return celsius("MinLow");
	}

	/** Lower bound's maximum, minimum, default and current, then the upper bound's. */
	public float[] getTemperatureThreshold() {
		return new float[] { celsius("MaxLow"), celsius("MinLow"), celsius("DefLow"), celsius("CurLow"),
				celsius("MaxHigh"), celsius("MinHigh"), celsius("DefHigh"), celsius("CurHigh") };
	}

	/** Keeps the lower bound the array was given. */
	public void setMinTemperatureThreshold(float value) {
		setCelsius("CurLow", value);
	}

	/** Keeps the upper bound the array was given. */
	public void setMaxTemperatureThreshold(float value) {
		setCelsius("CurHigh", value);
	}
}
