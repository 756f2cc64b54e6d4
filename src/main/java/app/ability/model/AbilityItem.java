/*
 * Mutable row for one device ability: the group it belongs to, its own name and whether it is on.
 * The public fields can be read and written directly or through the matching getters and setters.
 */
package app.ability.model;

public class AbilityItem {
    public String groupName;
    public String abilityName;
    public boolean enabled;

    public String getAbilityName() {
        return abilityName;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
