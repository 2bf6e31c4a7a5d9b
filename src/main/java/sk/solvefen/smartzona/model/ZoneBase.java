package sk.solvefen.smartzona.model;

/**
 * Base holder whose String getters map null to "", so they never return null. Int fields read 0
 * until set.
 */
public class ZoneBase {

    private String group;
    private String code;
    private String name;
    private String type;
    private String label;
    /**
     * rank, count, sortIndex and maxCount are stored as given; count is not checked against
     * maxCount.
     */
    private int rank;
    private int count;
    private int sortIndex;
    private int maxCount;

    public String getName() {
        return (name==null?"":name);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSortIndex(int index) {
        sortIndex = index;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getType() {
        return type==null?"":type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCode(String code) {
        this.code=code;
    }

    public String getCode() {
        return (code==null?"":code);
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getSortIndex(){
        return sortIndex;
    }

    public int getRank() {
        return rank;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return (label==null? "" :label);
    }

    public String getGroup() {
        return (group==null? "" :group);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getCount() {
        return count;
    }
}
