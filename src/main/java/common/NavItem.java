package common;

/**
 * One entry of the drawer menu, known by its name.
 */
public class NavItem {
    /**
     * Null until setName is called; nothing checks for an empty or duplicate name.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
