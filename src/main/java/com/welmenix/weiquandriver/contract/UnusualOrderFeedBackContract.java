/*
 * Has the same shape as FeedBackContract, except that the submit call is named submitProblem.
 * Reasons reach the view as a List of ProblemReason, and a submit success carries no data.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.ComplainTypeRequest;
import com.welmenix.weiquandriver.request.SubmitProblemRequest;
import com.welmenix.weiquandriver.response.ProblemReason;

import java.util.List;

public interface UnusualOrderFeedBackContract {
    interface Presenter extends IClear {
        /**
         * Deprecated and takes no arguments; getProblemReasonV2 below takes a ComplainTypeRequest
         * instead.
         */
        @Deprecated
        void getProblemReason();
        
        void getProblemReasonV2(ComplainTypeRequest request);

        /**
         * Takes the problem request together with a list of path strings.
         */
        void submitProblem(SubmitProblemRequest request, List<String> path);
    }

    interface View extends BaseView {
        void getProblemReasonSuccess(List<ProblemReason> problemReasonList);

        void submitProblemSuccess();
    }
}
