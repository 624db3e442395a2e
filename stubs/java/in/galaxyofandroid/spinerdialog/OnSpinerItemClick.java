// Stand-in for the spinner dialog library (no registry serves it): told which item was picked.
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {

    void onClick(String item, int position);
}
