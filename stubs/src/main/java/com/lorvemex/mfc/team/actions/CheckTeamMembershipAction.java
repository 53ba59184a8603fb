/*
 * Replacement of the platform's team membership check, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.mfc.team.actions;

import com.lorvemex.mfc.user.UsersFile;

import java.util.List;

/**
 * Answers whether a user belongs to a team, from the users file.
 */
public final class CheckTeamMembershipAction
{
    /**
     * Hidden constructor.
     */
    private CheckTeamMembershipAction()
    {
    }

    /**
     * The users file holds teams with memberships only; it holds no team types, leaders or
     * relationships, so those arguments must be null.
     * @param userId the user id
     * @param teamTypeId a team type (must be null)
     * @param teamIds the teams to look in
     * @param leaderUserId a team leader (must be null)
     * @param membershipType the membership (e.g. MEMBER), or null for any
     * @param relationshipType a relationship (must be null)
     * @param relatedUserId a related user (must be null)
     * @return true when the user has that membership of one of the teams
     */
    public static boolean isTeamMemberByMembershipAndRelationship( String userId, String teamTypeId, List<String> teamIds,
            String leaderUserId, String membershipType, String relationshipType, String relatedUserId )
    {
        if ( teamTypeId != null || leaderUserId != null || relationshipType != null || relatedUserId != null )
        {
            throw new IllegalArgumentException( "The users file holds no team types, leaders or relationships" );
        }
        UsersFile users = UsersFile.get();
        for ( String teamId : teamIds )
        {
            if ( users.getTeamMembers( teamId, membershipType ).contains( userId ) )
            {
                return true;
            }
        }
        return false;
    }
}
