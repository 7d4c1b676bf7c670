package com.yd.ejzxtk.exam;

import android.support.v7.widget.RecyclerView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.mine.ApplyDetailActivity;
import com.yd.ejzxtk.activity.mine.ApplyListActivity;
import com.yd.ejzxtk.model.UserBean;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class RegistrationsTest extends ExamTestBase {

    @Test
    public void registrationOfAClosedExamShowsItsDetails() {
        UserBean user = newUser("孙报名");
        // Two registrations, one closed and one open, give two rows.
        post("/api/Applyexam/apply/", "uid", user.getUid(), "tid", "3");
        post("/api/Applyexam/apply/", "uid", user.getUid(), "tid", "1");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_zxks);
        ApplyListActivity registrations = next(ApplyListActivity.class);
        assertShows(registrations, R.id.tv_title, "报名列表");
        RecyclerView list = (RecyclerView) registrations.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        press(row(list, "2098年预约考试"));
        ApplyDetailActivity detail = next(ApplyDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_type).equals("2098年预约考试"));
        assertShows(detail, R.id.tv_title, "报名详情");
        assertShows(detail, R.id.tv_name, "孙报名");
        assertShows(detail, R.id.tv_bumen, "工程部-施工员");
        assertShows(detail, R.id.tv_phone, user.getMobile());
        // The exam's start and end are shown as one range.
        assertShows(detail, R.id.tv_time, "2098-01-01 09:00 至 2098-01-01 11:00");
        // The registration time depends on the run, so only its form is checked.
        assertTrue(text(detail, R.id.tv_bm_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
}
