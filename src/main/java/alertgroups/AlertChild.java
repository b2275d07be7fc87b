/*
 * Holds one chooser alert as an immutable value, built by AlertExpandableAdapter.getAlertAt from
 * one child map. Its final fields are set once by the constructor.
 */
package alertgroups;

/**
 * One alert of the chooser's groups: the name it is loaded by (a preset name or a file name in
 * the app's files directory), the title shown, and whether it is a preset.
 */
public class AlertChild {
	public final String name;
	public final String title;
	public final boolean isDefault;

	public AlertChild(String name, String title, boolean isDefault) {
		this.name = name;
		this.title = title;
		this.isDefault = isDefault;
	}
}
