package jalterix.SAFTE;

import jalterix.Device;

/**
 * A voltage sensor: its thresholds, held by the array as V * 1000 / voltageUnit, here in volts;
 * -1 is a disabled bound.
 */
public class VoltageSensor extends SAFTEDevice {
	public int voltageUnit;

	public VoltageSensor(byte[] source, Device device) {
		super(source, device);
		voltageUnit = getIntValue("Unit");
	}

	private float volts(String field) {
		int raw = getIntValue(field);
		return raw == -1 ? -1 : raw * voltageUnit / 1000f;
	}

	private void setVolts(String field, float value) {
		setValue(field, value == -1 ? -1 : Math.round(value * 1000 / voltageUnit));
	}

	public float getCurLowVoltageThreshold() {
		return volts("CurLow");
	}

	public float getCurHighVoltageThreshold() {
		return volts("CurHigh");
	}

	public float getDefLowVoltageThreshold() {
		return volts("DefLow");
	}

	public float getDefHighVoltageThreshold() {
		return volts("DefHigh");
	}

	/** Lower bound's maximum, minimum, default and current, then the upper bound's. */
	public float[] getVoltageThreshold() {
		return new float[] { volts("MaxLow"), volts("MinLow"), volts("DefLow"), volts("CurLow"),
				volts("MaxHigh"), volts("MinHigh"), volts("DefHigh"), volts("CurHigh") };
	}

	/** Keeps the lower bound the array was given. */
	public void setMinVoltageThreshold(float value) {
		setVolts("CurLow", value);
	}

	/** Keeps the upper bound the array was given. */
	public void setMaxVoltageThreshold(float value) {
		setVolts("CurHigh", value);
	}
}
