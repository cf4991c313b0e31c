/*
 * Keeps one tab's fragment back stack on a Stack whose top is the last index. Callers push with
 * addToTabHistory and pop or peek from the top. They can also find a fragment by simple class name
 * with isInHistory and pass the returned index to moveToFront.
 */
package rallaren.irm.mobile.data;

import androidx.fragment.app.Fragment;

import java.util.Stack;

public class TabHistory {
    private Stack<Fragment> tabFragmentHistory=new Stack<Fragment>();
    /** 每个TAB加入自己的fragment */
    public void addToTabHistory(Fragment fragment){
        tabFragmentHistory.push(fragment);
    }
    /**弹出当前TAB栈顶的fragment */
    public Fragment popupFromHistory() {
        if (!tabFragmentHistory.isEmpty()){
            return tabFragmentHistory.pop();
        }
        return null;
    }

    /**返回当前TAB栈顶的fragment（不弹出） */
    public Fragment getLast() {
        if (tabFragmentHistory.isEmpty()) {
            return null;
        }
        // Reading the last index gives the same fragment as peek(); the guard above returns null
        // where peek would throw on an empty stack.
        return tabFragmentHistory.get(tabFragmentHistory.size()-1);
    }

    /** 返回当前TAB栈顶之下的一个fragment*/
    public Fragment getLastButOne() {
        if (tabFragmentHistory.size()>1){
            return tabFragmentHistory.get(tabFragmentHistory.size()-2);
        }
        return null;
    }

    /** 删除栈顶之下的一个fragment*/
    public void removeLastButOne(){
        if(tabFragmentHistory.size()>1){
            tabFragmentHistory.remove(tabFragmentHistory.size()-2);
        }
    }
    /**返回指定类名的fragment在栈中的位置，不存在时返回-1 */
    public int isInHistory(String fragmentName){
        if (!tabFragmentHistory.isEmpty()){
            // Scans from the bottom, so when two fragments share a class the older one's index is
            // returned.
            for (int i=0;i<tabFragmentHistory.size();i++){
                Fragment fragment = tabFragmentHistory.get(i);
                String sname=fragment.getClass().getSimpleName();
                if (sname.equals(fragmentName)){
                    return i;
                }
            }
        }
        return -1;
    }
    /** 将fragment移到栈顶*/
    public Fragment moveToFront(int i){
        // i must be a valid index, such as one returned by isInHistory; -1 or any out-of-range
        // value throws. Example: stack [A, B, C] with i = 0 becomes [B, C, A] and returns A.
        Fragment fr = null;
        if (!tabFragmentHistory.isEmpty()){
            fr = tabFragmentHistory.get(i);
            tabFragmentHistory.remove(i);
            tabFragmentHistory.add(fr);
        }
        return fr;
    }
}
