/*
 * Builds a query with no variables that asks for the member's login state and maps the answer
 * through three nested levels. Data holds a Member, Member holds a LoginState, and LoginState
 * holds the state string. Each level is read by passing the nested reader to the next constructor,
 * and each marshaller writes its object only through the next level's marshaller.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;

import java.util.Collections;

/**
 * The login state of the member the request's session belongs to.
 */
public final class LoginStateQuery extends SimpleQuery<LoginStateQuery.Data, Operation.Variables> {

    private LoginStateQuery() {
        // Uses Operation.EMPTY_VARIABLES, so the request carries no variables and the builder has
        // nothing to set.
        super("LoginState", "query LoginState { member { loginState { loginState } } }",
                Operation.EMPTY_VARIABLES, Data::new);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public LoginStateQuery build() {
            return new LoginStateQuery();
        }
    }

    public static final class Data implements Operation.Data {
        /**
         * Optional, so member() is null when the response has no member; callers must check it
         * before calling loginState().
         */
        private static final ResponseField MEMBER = ResponseField.forObject("member", "member", null, true,
                Collections.emptyList());

        private final Member member;

        Data(ResponseReader reader) {
            this.member = reader.readObject(MEMBER, (ResponseReader.ObjectReader<Member>) Member::new);
        }

        public Member member() {
            return member;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            // A null member is written as a null object instead of having marshaller() called on
            // it, which would throw a NullPointerException.
            return writer -> writer.writeObject(MEMBER, member == null ? null : member.marshaller());
        }
    }

    public static final class Member {
        private static final ResponseField LOGIN_STATE = ResponseField.forObject("loginState", "loginState", null,
                true, Collections.emptyList());

        private final LoginState loginState;

        Member(ResponseReader reader) {
            this.loginState = reader.readObject(LOGIN_STATE, (ResponseReader.ObjectReader<LoginState>) LoginState::new);
        }

        public LoginState loginState() {
            return loginState;
        }

        ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeObject(LOGIN_STATE, loginState == null ? null : loginState.marshaller());
        }
    }

    public static final class LoginState {
        /**
         * Same name as the outer field but a String field of the inner object: the response nests
         * loginState inside loginState.
         */
        private static final ResponseField LOGIN_STATE = ResponseField.forString("loginState", "loginState", null,
                true, Collections.emptyList());

        private final String loginState;

        LoginState(ResponseReader reader) {
            this.loginState = reader.readString(LOGIN_STATE);
        }

        public String loginState() {
            return loginState;
        }

        ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeString(LOGIN_STATE, loginState);
        }
    }
}
