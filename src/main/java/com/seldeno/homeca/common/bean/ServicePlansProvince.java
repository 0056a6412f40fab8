package com.seldeno.homeca.common.bean;

/**
 * Service plan offered to orders (province level).
 */
public class ServicePlansProvince {
	/**
	 * Id and Name are kept as text, exactly as received.
	 */
	public String Id;
	public String Name;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}
}
